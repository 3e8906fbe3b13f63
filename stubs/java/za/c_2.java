// Stand-in for Crashlytics' breadcrumb source that drops everything (shrunk name).
package za;

public class c_2 implements b_2 {
    @Override
    public void b(a_2 handler) {}
}
