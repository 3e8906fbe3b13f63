// Stand-in for Glide's shrunk RequestListener: a(resource) on success, b(error) on failure; both
// are called on the main thread by l_2.
package k5;

public interface f_2<R> {
    void a(Object resource);

    void b(u4.s_2 error);
}
