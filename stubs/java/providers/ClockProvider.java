// Stand-in for an injection module's generated provider (renamed package): gives the Clock its
// module holds.
package providers;

import factory.Factory;
import timing.Clock;

public final class ClockProvider implements Factory<Clock> {
    private final Clock value;

    public ClockProvider(Clock value) {
        this.value = value;
    }

    @Override
    public Clock get() {
        return value;
    }
}
