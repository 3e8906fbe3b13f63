// Stand-in for the performance SDK's timer (shrunk name): a = wall time in micros, b = elapsed micros.
package zc;

public class j_2 {
    public long a;
    public long b;

    public j_2() {
        a = System.currentTimeMillis() * 1000L;
        b = System.nanoTime() / 1000L;
    }
}
