// Stand-in for an injection module's generated provider (renamed package): gives the Application its
// module holds.
package providers;

import factory.Factory;
import android.app.Application;

public final class ApplicationProvider implements Factory<Application> {
    private final Application value;

    public ApplicationProvider(Application value) {
        this.value = value;
    }

    @Override
    public Application get() {
        return value;
    }
}
