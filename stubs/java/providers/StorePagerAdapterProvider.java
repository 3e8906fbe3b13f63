// Stand-in for an injection module's generated provider (renamed package): gives the StorePagerAdapter its
// module holds.
package providers;

import factory.Factory;
import app.inapp.StorePagerAdapter;

public final class StorePagerAdapterProvider implements Factory<StorePagerAdapter> {
    private final StorePagerAdapter value;

    public StorePagerAdapterProvider(StorePagerAdapter value) {
        this.value = value;
    }

    @Override
    public StorePagerAdapter get() {
        return value;
    }
}
