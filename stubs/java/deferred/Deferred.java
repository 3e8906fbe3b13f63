// Stand-in for Firebase components' Deferred (renamed package): a dependency that may come later.
package deferred;

public interface Deferred<T> {
    void whenAvailable(Handler<T> handler);

    interface Handler<T> {
        void handle(T value);
    }
}
