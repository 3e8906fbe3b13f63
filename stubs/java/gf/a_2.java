// Stand-in for RxJava's Functions helper (shrunk name): d = a consumer that does nothing.
package gf;

public final class a_2 {
    private a_2() {}

    public static final c_2 d = value -> {};

    public interface c_2 {
        void accept(Object value);
    }
}
