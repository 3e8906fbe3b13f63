/*
 * Builds a new ChildFeatureAdapter on each get. It combines the analytics and local store from
 * AppComponentDeps with the Application and StorePagerAdapter fetched from their providers.
 */
package app.injection;

import android.app.Application;

import app.inapp.ChildFeatureAdapter;
import app.inapp.FeatureRepository;
import app.inapp.StorePagerAdapter;
import factory.Factory;
import provider.Provider;
import providers.ApplicationProvider;
import providers.StorePagerAdapterProvider;

public final class DataSourceFactory implements Factory {
    public final AppComponentDeps deps;
    public final Provider<FeatureRepository> repositoryProvider;
    public final Provider<Application> applicationProvider;
    public final Provider<StorePagerAdapter> schedulerProvider;

    public DataSourceFactory(AppComponentDeps appComponentDeps, Provider repositoryProvider, ApplicationProvider applicationProvider, StorePagerAdapterProvider storePagerAdapterProvider) {
        this.deps = appComponentDeps;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
        this.schedulerProvider = storePagerAdapterProvider;
    }

    @Override
    public final Object get() {
        AppComponentDeps appComponentDeps = this.deps;
        // The repository provider itself is passed on, not a repository, so ChildFeatureAdapter
        // decides when and how often get is called.
        Provider<FeatureRepository> repositoryProvider = this.repositoryProvider;
        Application application = this.applicationProvider.get();
        StorePagerAdapter storePagerAdapter = this.schedulerProvider.get();
        return new ChildFeatureAdapter(repositoryProvider, appComponentDeps.analytics, application, appComponentDeps.store, storePagerAdapter);
    }
}
