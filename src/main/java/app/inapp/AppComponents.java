/*
 * Holds fourteen service objects as final fields, assigned once in the constructor and never
 * reassigned, so a single instance can be passed around as one bundle of dependencies. The fields
 * are public and can be read directly.
 */
package app.inapp;

import analytics.AnalyticsLogger;
import content.CacheManager;
import messaging.MetricsCollector;
import sources.SharedSource;

public final class AppComponents {
    public final SharedSource<String> apiKeySource;
    public final AnalyticsLogger analyticsLogger;
    public final CacheManager cacheManager;
    public final ImpressionStore impressionStore;
    public final TemplateClickListener clock;
    public final ChildFeatureAdapter displayCallbacks;
    public final TaskExecutor executor;
    public final FrameProvider frameProvider;
    public final SharedSource<String> installationIdSource;
    public final MetricsCollector metricsCollector;
    public final NetworkClient networkClient;
    public final Renderer renderer;
    public final Scheduler scheduler;
    public final SettingsClient settingsClient;


    /**
     * Both string sources share the type SharedSource<String>, so installationIdSource must come
     * before apiKeySource; swapping the two still compiles but mixes them up. Null arguments are
     * stored without any check.
     */
    public AppComponents(SharedSource<String> installationIdSource, SharedSource<String> apiKeySource, SettingsClient settingsClient, AnalyticsLogger analyticsLogger, ChildFeatureAdapter displayCallbacks, ImpressionStore impressionStore, Renderer renderer, FrameProvider frameProvider, TemplateClickListener clock, MetricsCollector metricsCollector, Scheduler scheduler, CacheManager cacheManager, NetworkClient networkClient, TaskExecutor executor) {
        this.installationIdSource = installationIdSource;
        this.apiKeySource = apiKeySource;
        this.settingsClient = settingsClient;
        this.analyticsLogger = analyticsLogger;
        this.displayCallbacks = displayCallbacks;
        this.impressionStore = impressionStore;
        this.renderer = renderer;
        this.frameProvider = frameProvider;
        this.clock = clock;
        this.metricsCollector = metricsCollector;
        this.scheduler = scheduler;
        this.networkClient = networkClient;
        this.cacheManager = cacheManager;
        this.executor = executor;
    }
}
