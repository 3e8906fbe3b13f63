// Stand-in for an injection module's generated provider (renamed package): gives the PreferenceStore its
// module holds.
package providers;

import factory.Factory;
import app.inapp.PreferenceStore;

public final class PreferenceStoreProvider implements Factory<PreferenceStore> {
    private final PreferenceStore value;

    public PreferenceStoreProvider(PreferenceStore value) {
        this.value = value;
    }

    @Override
    public PreferenceStore get() {
        return value;
    }
}
