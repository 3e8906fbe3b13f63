// Stand-in for the Firebase component container (renamed package): hands out registered instances.
package components;

public interface DependencyContainer {
    <T> T get(Class<T> type);
}
