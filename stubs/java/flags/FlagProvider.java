// Stand-in for a measurement flag's default supplier (renamed package): holder.get() gives the flag
// set, whose value() is the flag's default (off).
package flags;

public final class FlagProvider {
    private FlagProvider() {}

    public static final Holder holder = new Holder();

    public static final class Holder {
        private final Flags flags = new Flags(Boolean.FALSE);

        public Flags get() {
            return flags;
        }
    }

    public static final class Flags {
        private final Object value;

        public Flags(Object value) {
            this.value = value;
        }

        public Object value() {
            return value;
        }
    }
}
