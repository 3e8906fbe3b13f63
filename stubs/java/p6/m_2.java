// Stand-in for the ads SDK's VideoController (shrunk name): no video is ever present.
package p6;

public class m_2 {
    public final Object a = new Object();
    public Object b;

    public void a(a_2 callbacks) {}

    public abstract static class a_2 {
        public void a() {}
    }
}
