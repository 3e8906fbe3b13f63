// Stand-in for Crashlytics' breadcrumb handler (shrunk name): a() records one breadcrumb.
package za;

public interface a_2 {
    void a(String breadcrumb);
}
