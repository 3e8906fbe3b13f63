// Stand-in for the ads SDK's AdListener (shrunk name): every event is a no-op unless overridden.
package p6;

public abstract class c_2 {
    public void a() {}
    public void b(h_2 error) {}
    public void c() {}
    public void d() {}
    public void f() {}
    public void q0() {}
}
