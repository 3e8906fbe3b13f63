// Stand-in for javax.inject.Provider under a renamed package: get() gives the value.
package provision;

public interface ValueProvider<T> {
    T get();
}
