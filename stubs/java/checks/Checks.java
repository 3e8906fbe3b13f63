// Stand-in for library precondition helpers (renamed package): null checks and comparisons.
package checks;

public final class Checks {
    private Checks() {}

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** Kotlin's parameter check. */
    public static void checkParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /** Kotlin's expression check: the named expression must not be null. */
    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
