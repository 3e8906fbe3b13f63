// Stand-in for an injection module's generated provider (renamed package): gives the AppContext its
// module holds.
package providers;

import factory.Factory;
import context.AppContext;

public final class AppContextProvider implements Factory<AppContext> {
    private final AppContext value;

    public AppContextProvider(AppContext value) {
        this.value = value;
    }

    @Override
    public AppContext get() {
        return value;
    }
}
