// Stand-in for a reactive library's Emitter (renamed package).
package streams;

public interface ValueEmitter<T> {
    void emit(T value);
}
