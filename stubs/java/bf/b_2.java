// Stand-in for RxJava's Disposable (shrunk name): g() disposes.
package bf;

public interface b_2 {
    void g();
}
