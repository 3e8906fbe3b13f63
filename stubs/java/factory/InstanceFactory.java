// Stand-in for the injection library's InstanceFactory (renamed package): always gives the one
// instance it was made with.
package factory;

public final class InstanceFactory<T> implements Factory<T> {
    private final T instance;

    public InstanceFactory(T instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
