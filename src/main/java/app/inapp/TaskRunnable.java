/*
 * Runs one of two jobs against a target object, chosen by taskId. Id 0 updates a ToggleState's
 * enabled flag. Any other id initializes a ThemeState: it sets up context, config, palette,
 * monitor and event transport, registers ThemeState.instance with the monitor, and builds the
 * report header. It then marks the state initialized and dispatches events queued beforehand. The
 * target must match the id, otherwise the cast throws ClassCastException.
 */
package app.inapp;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import appcore.AppInstance;
import appstate.AppStateMonitor;
import buildflags.BuildFlags;
import components.DispatchRunnable;
import config.ConfigResolver;
import config.LogSourceConfig;
import deferred.DeferredProvider;
import monitor.ColorPalette;
import monitor.EventTransport;
import monitor.PendingEvent;
import monitor.ThemeState;
import perfmetrics.AppDetails;
import perfmetrics.ReportInfo;
import proto.GeneratedMessage;
import transport.TransportSource;
import util.OptionalValue;
import util.Rate;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int taskId;
    /**
     * id selects the job in run(): 0 expects a ToggleState target, and any other value expects a
     * ThemeState.
     */
    public TaskRunnable(int id, Object obj) {
        this.taskId = id;
        this.target = obj;
    }

    @Override
    public final void run() {
        int task = this.taskId;
        boolean enable = true;
        switch (task){
            case 0:
                ToggleState state = (ToggleState) target;

                boolean enabled = state.enabled;
                // Stays enabled only if it was enabled and is not suppressed.
                state.enabled = enabled && state.suppressed || !enabled ? false : enable;
                return;
            default:
                ThemeState themeState = (ThemeState) target;
                AppInstance app = themeState.app;
                // ensureValid is called before each read of the app's fields, here its context and
                // later its options.
                app.ensureValid();
                themeState.packageName = (themeState.appContext = app.context).getPackageName();
                themeState.configResolver = ConfigResolver.getInstance();
                Context ctx = themeState.appContext;
                TimeUnit unit = TimeUnit.MINUTES;

                Rate rate = new Rate(100L, 1L, unit);
                themeState.colorPalette = new ColorPalette(ctx, rate);
                themeState.appStateMonitor = AppStateMonitor.getInstance();
                Object lock = EventTransport.lock;
                DeferredProvider<TransportSource> transportSource = themeState.transportSource;

                ConfigResolver configResolver = themeState.configResolver;
                LogSourceConfig current = LogSourceConfig.instance;
                LogSourceConfig logSourceConfig;
                // Lazily creates the shared LogSourceConfig under the class lock, so concurrent
                // runs end up with one instance.
                synchronized (LogSourceConfig.class) {
                    if (LogSourceConfig.instance == null) {
                        LogSourceConfig.instance = new LogSourceConfig();
                    }
                    logSourceConfig = LogSourceConfig.instance;
                }

                String logSource;
                // A build flag forces "FIREPERF". Otherwise the remote value fpr_log_source
                // (default -1) is looked up in sourceNames, and a non-null hit is also saved to
                // the device cache. A missing key or a null mapping falls back to the cached name
                // and then to "FIREPERF".
                if (BuildFlags.useDefaultLogSource) {
                    logSource = "FIREPERF";
                } else {
                    long sourceId = configResolver.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L).longValue();
                    Map<Long, String> sourceNames = LogSourceConfig.sourceNames;
                    OptionalValue<String> cached;
                    if (sourceNames.containsKey(sourceId)) {
                        logSource = sourceNames.get(sourceId);
                        if (logSource != null) {
                            configResolver.deviceCache.setValue("com.google.firebase.perf.LogSourceName", logSource);
                        } else {
                            cached = configResolver.readCached(logSourceConfig);
                            logSource = cached.isPresent() ? cached.get() : "FIREPERF";
                        }
                    } else {
                        cached = configResolver.readCached(logSourceConfig);
                        logSource = cached.isPresent() ? cached.get() : "FIREPERF";
                    }
                }

                themeState.eventTransport = new EventTransport(transportSource, logSource);
                AppStateMonitor monitor = themeState.appStateMonitor;
                ThemeState instance = ThemeState.instance;
                // The monitor receives only a weak reference to ThemeState.instance, so
                // registering does not keep that instance alive. The clients collection is guarded
                // by its own lock.
                WeakReference reference = new WeakReference<>(instance);
                synchronized (monitor.clients) {
                    monitor.clients.add(reference);
                }

                // The ReportInfo builder is stored on the state before it is filled. Every direct
                // write to a builder's instance is preceded by ensureMutable.
                ReportInfo.Builder reportBuilder = ReportInfo.newBuilder();
                themeState.reportBuilder = reportBuilder;
                AppInstance firebaseApp = themeState.app;
                firebaseApp.ensureValid();
                String appId = firebaseApp.options.appId;
                reportBuilder.ensureMutable();
                ReportInfo.setAppId(reportBuilder.instance, appId);
                GeneratedMessage.Builder build = AppDetails.newBuilder();
                String packageName = themeState.packageName;
                build.ensureMutable();
                AppDetails.setPackageName((AppDetails) build.instance, packageName);
                build.ensureMutable();
                AppDetails.applyDefaults((AppDetails) build.instance);
                Context context = themeState.appContext;

                // A missing package or a null versionName both become the empty string, so
                // setVersionName never receives null.
                String versionName;
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if (versionName == null) {
                        versionName = "";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    versionName = "";
                }

                build.ensureMutable();
                AppDetails.setVersionName((AppDetails) build.instance, versionName);
                reportBuilder.ensureMutable();
                ReportInfo.setAppDetails(reportBuilder.instance, (AppDetails) build.build());
                // initialized is set before the drain loop, so the state already counts as
                // initialized while queued events are still being handed off.
                themeState.initialized.set(true);
                // Dispatch every event queued before initialization finished.
                while (!themeState.pendingEvents.isEmpty()) {
                    // A null poll result is skipped. Each event is dispatched through the executor
                    // in a DispatchRunnable with id 1 instead of running here.
                    PendingEvent event = themeState.pendingEvents.poll();
                    if (event != null) {
                        themeState.executor.execute(new DispatchRunnable(1, themeState, event));
                    }
                }

                return;
        }

    }
}
