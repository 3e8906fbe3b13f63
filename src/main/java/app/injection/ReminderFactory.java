/*
 * Builds a new Reminder on each get from the analytics in AppComponentDeps, a
 * PermissionErrorListener and a Clock. The listener comes from a RepositoryProvider, which creates
 * a new listener on every get, so no two Reminders share one.
 */
package app.injection;

import app.inapp.PermissionErrorListener;
import app.inapp.Reminder;
import factory.Factory;
import provider.Provider;
import providers.ClockProvider;
import timing.Clock;

public final class ReminderFactory implements Factory {
    public final AppComponentDeps deps;
    public final Provider<PermissionErrorListener> reminderStoreProvider;
    public final Provider<Clock> clockProvider;

    public ReminderFactory(AppComponentDeps appComponentDeps, RepositoryProvider repositoryProvider, ClockProvider clockProvider) {
        this.deps = appComponentDeps;
        this.reminderStoreProvider = repositoryProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        AppComponentDeps appComponentDeps = this.deps;
        PermissionErrorListener permissionErrorListener = this.reminderStoreProvider.get();
        Clock clock = this.clockProvider.get();
        return new Reminder(appComponentDeps.analytics, permissionErrorListener, clock);
    }
}
