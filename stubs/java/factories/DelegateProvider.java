// Stand-in for Dagger's DelegateFactory under a renamed package: a provider set later.
package factories;

public class DelegateProvider<T> implements provision.ValueProvider<T> {
    private provision.ValueProvider<T> delegate;

    public void setDelegate(provision.ValueProvider<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (delegate == null) throw new IllegalStateException();
        return delegate.get();
    }
}
