// Stand-in for the injection library's Provider (javax.inject, renamed package): get() gives an
// instance.
package provider;

public interface Provider<T> {
    T get();
}
