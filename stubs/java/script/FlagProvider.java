// Stand-in for a flag default supplier (renamed package): INSTANCE.get() gives the flag set, whose
// value() is the flag's default (off).
package script;

public final class FlagProvider {
    public static final FlagProvider INSTANCE = new FlagProvider();
    private final Flags flags = new Flags(Boolean.FALSE);

    private FlagProvider() {}

    public Flags get() {
        return flags;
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
