// Stand-in for Firebase components' Provider (renamed package): get() gives the value.
package provider;

public interface ValueProvider<T> {
    T get();
}
