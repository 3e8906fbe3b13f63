/*
 * Creates a new StoreListAdapter for the Application on every get, always with the fixed name
 * "rate_limit_store_file". The StoreModule is dereferenced only via getClass(), so a null module
 * throws NullPointerException before anything is built.
 */
package app.injection;

import android.app.Application;

import app.inapp.StoreListAdapter;
import core.StoreModule;
import factory.Factory;
import provider.Provider;

public final class RateLimitStoreProvider implements Factory {
    public final StoreModule module;
    public final Provider<Application> applicationProvider;

    public RateLimitStoreProvider(StoreModule storeModule, Provider<Application> applicationProvider) {
        this.module = storeModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        StoreModule storeModule = this.module;
        Application application = this.applicationProvider.get();
        storeModule.getClass();
        return new StoreListAdapter(application, "rate_limit_store_file");
    }
}
