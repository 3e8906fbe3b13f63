// Stand-in for Firebase components' OptionalProvider (renamed package): holds a provider that may
// come later and tells the ReadyHandler once it is there.
package provider;

public class LazyValue<T> implements ValueProvider<T> {
    private ValueProvider<T> delegate;
    private ReadyHandler handler;

    public synchronized void whenAvailable(ReadyHandler handler) {
        if (delegate != null) handler.onResultReady(delegate);
        else this.handler = handler;
    }

    public void set(ValueProvider<T> provider) {
        ReadyHandler h;
        synchronized (this) {
            delegate = provider;
            h = handler;
            handler = null;
        }
        if (h != null) h.onResultReady(provider);
    }

    @Override
    public synchronized T get() {
        return delegate == null ? null : delegate.get();
    }

    public interface ReadyHandler {
        void onResultReady(ValueProvider valueProvider);
    }
}
