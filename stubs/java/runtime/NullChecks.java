// Stand-in for the Kotlin runtime's Intrinsics (renamed package): parameter null checks.
package runtime;

public final class NullChecks {
    private NullChecks() {}

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
