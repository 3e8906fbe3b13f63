package helpers;

/** Appends the parts to the builder and returns its text. */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
