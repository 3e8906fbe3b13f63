/*
 * Builds an AppComponents on demand from fourteen per-dependency providers. The constructor only
 * stores the providers. Each get() call asks every provider for its current value and passes the
 * results to the AppComponents constructor. Nothing is cached here, so whether repeated get()
 * calls share instances depends on the providers supplied.
 */
package app.inapp;

import analytics.AnalyticsLogger;
import content.CacheManager;
import factories.DelegateProvider;
import factories.ObjectFactory;
import messaging.MetricsCollector;
import provision.ValueProvider;
import sources.SharedSource;

public final class AppComponentsProvider implements ObjectFactory {
    public final ValueProvider<ChildFeatureAdapter> displayCallbacksProvider;
    public final ValueProvider<SharedSource<String>> installationIdSourceProvider;
    public final ValueProvider<TemplateClickListener> clockProvider;
    public final ValueProvider<CacheManager> cacheManagerProvider;
    public final ValueProvider<ImpressionStore> impressionStoreProvider;
    public final ValueProvider<TaskExecutor> executorProvider;
    public final ValueProvider<FrameProvider> frameProviderProvider;
    public final ValueProvider<SharedSource<String>> apiKeySourceProvider;
    public final ValueProvider<AnalyticsLogger> analyticsLoggerProvider;
    public final ValueProvider<Renderer> rendererProvider;
    public final ValueProvider<NetworkClient> networkClientProvider;
    public final ValueProvider<MetricsCollector> metricsCollectorProvider;
    public final ValueProvider<Scheduler> schedulerProvider;
    public final ValueProvider<SettingsClient> settingsClientProvider;

    /**
     * Providers arrive as raw ValueProvider types and are assigned to typed fields without checks.
     * A provider of the wrong element type is therefore only caught as a ClassCastException when
     * get() assigns its value to a typed local. The last argument is a DelegateProvider, kept in
     * the executor field.
     */
    public AppComponentsProvider(ValueProvider installationIdSourceProvider, ValueProvider apiKeySourceProvider, ValueProvider settingsClientProvider, ValueProvider analyticsLoggerProvider, ValueProvider displayCallbacksProvider, ValueProvider impressionStoreProvider, ValueProvider rendererProvider, ValueProvider frameProviderProvider, ValueProvider clockProvider, ValueProvider metricsCollectorProvider, ValueProvider schedulerProvider, ValueProvider cacheManagerProvider, ValueProvider networkClientProvider, DelegateProvider executorProvider) {
        this.installationIdSourceProvider = installationIdSourceProvider;
        this.apiKeySourceProvider = apiKeySourceProvider;
        this.settingsClientProvider = settingsClientProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
        this.displayCallbacksProvider = displayCallbacksProvider;
        this.impressionStoreProvider = impressionStoreProvider;
        this.rendererProvider = rendererProvider;
        this.frameProviderProvider = frameProviderProvider;
        this.clockProvider = clockProvider;
        this.metricsCollectorProvider = metricsCollectorProvider;
        this.schedulerProvider = schedulerProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.networkClientProvider = networkClientProvider;
        this.executorProvider = executorProvider;
    }


    @Override
    public final Object get() {
        SharedSource<String> installationIdSource = installationIdSourceProvider.get();
        SharedSource<String> apiKeySource = apiKeySourceProvider.get();
        SettingsClient settingsClient = settingsClientProvider.get();
        AnalyticsLogger analyticsLogger = analyticsLoggerProvider.get();
        ChildFeatureAdapter displayCallbacks = displayCallbacksProvider.get();
        ImpressionStore impressionStore = impressionStoreProvider.get();
        Renderer renderer = rendererProvider.get();
        FrameProvider frameProvider = frameProviderProvider.get();
        TemplateClickListener clock = clockProvider.get();
        MetricsCollector metricsCollector = metricsCollectorProvider.get();
        Scheduler scheduler = schedulerProvider.get();
        CacheManager cacheManager = cacheManagerProvider.get();
        NetworkClient networkClient = networkClientProvider.get();
        TaskExecutor executor = executorProvider.get();
        // Argument order must match the AppComponents constructor exactly. The two
        // SharedSource<String> values share a type, so swapping them would compile without
        // complaint.
        return new AppComponents(installationIdSource, apiKeySource, settingsClient, analyticsLogger, displayCallbacks, impressionStore, renderer, frameProvider, clock, metricsCollector, scheduler, cacheManager, networkClient, executor);
    }
}
