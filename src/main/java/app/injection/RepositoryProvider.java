/*
 * Creates a new PermissionErrorListener around the analytics in AppComponentDeps on every get.
 * ReminderFactory and WrapperProvider both take this class as their listener source.
 */
package app.injection;

import app.inapp.PermissionErrorListener;
import factory.Factory;

public final class RepositoryProvider implements Factory {
    public final AppComponentDeps deps;

    public RepositoryProvider(AppComponentDeps appComponentDeps) {
        this.deps = appComponentDeps;
    }

    @Override
    public final Object get() {
        AppComponentDeps appComponentDeps = this.deps;
        return new PermissionErrorListener(appComponentDeps.analytics);
    }
}
