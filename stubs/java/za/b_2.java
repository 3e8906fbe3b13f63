// Stand-in for Crashlytics' breadcrumb source (shrunk name): b() registers a handler.
package za;

public interface b_2 {
    void b(a_2 handler);
}
