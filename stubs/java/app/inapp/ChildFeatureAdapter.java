// Stand-in for in-app messaging's display callbacks factory (renamed package): holds what the
// injection graph gives it.
package app.inapp;

import android.app.Application;

import analytics.Analytics;
import provider.Provider;
import storage.LocalStore;

/**
 * Holds the repository provider, analytics, application, store and schedulers it is given; the
 * no-argument constructor leaves every field null.
 */
public class ChildFeatureAdapter {
    public Provider<FeatureRepository> repositoryProvider;
    public Analytics analytics;
    public Application application;
    public LocalStore store;
    public StorePagerAdapter schedulers;

    public ChildFeatureAdapter() {}

    public ChildFeatureAdapter(Provider<FeatureRepository> repositoryProvider, Analytics analytics, Application application, LocalStore store, StorePagerAdapter schedulers) {
        this.repositoryProvider = repositoryProvider;
        this.analytics = analytics;
        this.application = application;
        this.store = store;
        this.schedulers = schedulers;
    }
}
