/*
 * Builds a new ActionStore around a PermissionErrorListener from the RepositoryProvider on each
 * get. The AppComponentDeps it holds is used only through getClass(), which throws
 * NullPointerException when it is null.
 */
package app.injection;

import app.inapp.ActionStore;
import app.inapp.PermissionErrorListener;
import factory.Factory;
import provider.Provider;

public final class WrapperProvider implements Factory {
    public final AppComponentDeps deps;
    public final Provider<PermissionErrorListener> repositoryProvider;

    public WrapperProvider(AppComponentDeps appComponentDeps, RepositoryProvider repositoryProvider) {
        this.deps = appComponentDeps;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        AppComponentDeps appComponentDeps = this.deps;
        PermissionErrorListener permissionErrorListener = this.repositoryProvider.get();
        appComponentDeps.getClass();
        return new ActionStore(permissionErrorListener);
    }
}
