// Stand-in for RxJava's Consumer of in-app messaging events (shrunk name).
package ze;

public interface f_2 {
    void a(kf.c_2.a_2 event);
}
