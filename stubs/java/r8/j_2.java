// Stand-in for the tasks library's TaskCompletionSource (shrunk name): d() completes its task with
// a value, c() with an exception.
package r8;

public class j_2<T> {
    public final i_2<T> a = new i_2<>();

    public void d(T value) {
        a.complete(value);
    }

    public void c(Exception e) {
        a.fail(e);
    }
}
