// Stand-in for the performance library's TransportManager (renamed package): the state its
// initialization fills and the events queued until then.
package monitor;

import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import appcore.AppInstance;
import appstate.AppStateMonitor;
import config.ConfigResolver;
import deferred.DeferredProvider;
import perfmetrics.ReportInfo;
import transport.TransportSource;

public final class ThemeState {
    public static final ThemeState instance = new ThemeState();

    public AppInstance app;
    public Context appContext;
    public String packageName;
    public ConfigResolver configResolver;
    public ColorPalette colorPalette;
    public AppStateMonitor appStateMonitor;
    public DeferredProvider<TransportSource> transportSource;
    public EventTransport eventTransport;
    public ReportInfo.Builder reportBuilder;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final Queue<PendingEvent> pendingEvents = new ConcurrentLinkedQueue<>();
    public final Executor executor = Executors.newSingleThreadExecutor();
}
