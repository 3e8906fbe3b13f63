/*
 * Chooses what to supply from the id given at construction and casts the delegate to match. Id 0
 * expects a ProviderHolder and returns its Clock; every other id expects a DispatcherModule and
 * returns Schedulers.DEFAULT. A delegate of the wrong type throws ClassCastException at get, not
 * at construction.
 */
package app.injection;

import core.BitmapHolder;
import coroutines.Dispatcher;
import factory.Factory;
import runtime.DispatcherModule;
import schedulers.Schedulers;
import timing.Clock;

public final class SwitchingProvider implements Factory {
    public final int id;
    public final Object delegate;

    public SwitchingProvider(int id, Object delegate) {
        this.id = id;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                Clock clock = ((ProviderHolder) this.delegate).settingsStore;
                BitmapHolder.checkNotNull(clock, "Cannot return null from a non-@Nullable @Provides method");
                return clock;
            default:
                ((DispatcherModule) this.delegate).getClass();
                Dispatcher dispatcher = Schedulers.DEFAULT;
                BitmapHolder.checkNotNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
                return dispatcher;
        }
    }
}
