// Stand-in for an ads SDK listener interface (shrunk name) with one event, b(); the no-fill ads
// stand-in never raises it.
package p6;

public interface k_2 {
    void b();
}
