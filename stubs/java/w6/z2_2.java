// Stand-in for the ads SDK's media content (shrunk name).
package w6;

public class z2_2 {
    private final p6.m_2 controller = new p6.m_2();

    public p6.m_2 a() {
        return controller;
    }
}
