// Stand-in for in-app messaging's shared event stream (renamed package): the latest value.
package sources;

public class SharedSource<T> {
    private T value;

    public synchronized T get() {
        return value;
    }

    public synchronized void set(T value) {
        this.value = value;
    }
}
