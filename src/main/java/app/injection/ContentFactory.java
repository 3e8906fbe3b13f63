/*
 * Builds a new ContentManager on each get from six providers: analytics, a TransportSource, the
 * app context, the event logger, the local store and the preference store. The TransportSource is
 * asked for an EventTransport, which is wrapped in an EventSender with the value 4 and passed
 * along with the other five objects. Whether those objects are shared or fresh depends on the
 * providers, because all six are queried on every call.
 */
package app.injection;

import analytics.Analytics;
import app.inapp.ContentManager;
import app.inapp.EventSender;
import app.inapp.PreferenceStore;
import context.AppContext;
import events.EventTransport;
import factory.Factory;
import factory.InstanceFactory;
import logging.EventLogger;
import provider.Provider;
import providers.AppContextProvider;
import providers.PreferenceStoreProvider;
import storage.LocalStore;
import transport.TransportSource;

public final class ContentFactory implements Factory {
    public final Provider<Analytics> analyticsProvider;
    public final Provider<TransportSource> clockProvider;
    public final Provider<AppContext> contextProvider;
    public final Provider<EventLogger> dispatcherProvider;
    public final Provider<LocalStore> storeProvider;
    public final Provider<PreferenceStore> settingsProvider;

    /**
     * The parameters arrive as concrete factory types but are stored as plain providers.
     * clockProvider holds the transport factory and dispatcherProvider holds the logger provider.
     */
    public ContentFactory(Provider analyticsProvider, InstanceFactory transportFactory, AppContextProvider appContextProvider, Provider loggerProvider, Provider storeProvider, PreferenceStoreProvider preferenceStoreProvider) {
        this.analyticsProvider = analyticsProvider;
        this.clockProvider = transportFactory;
        this.contextProvider = appContextProvider;
        this.dispatcherProvider = loggerProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = preferenceStoreProvider;
    }

    @Override
    public final Object get() {
        Analytics analytics = this.analyticsProvider.get();
        TransportSource transportSource = this.clockProvider.get();
        AppContext appContext = this.contextProvider.get();
        EventLogger eventLogger = this.dispatcherProvider.get();
        LocalStore localStore = this.storeProvider.get();
        PreferenceStore preferenceStore = this.settingsProvider.get();
        // A new n_2 instance is passed on every call, so transports never share that argument.
        EventTransport transport = transportSource.createTransport(new androidx.recyclerview.widget.n_2());
        return new ContentManager(new EventSender(4, transport), appContext, analytics, eventLogger, localStore, preferenceStore);
    }
}
