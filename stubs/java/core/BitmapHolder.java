package core;

// Stands in for the dependency-injection library's precondition helper (renamed here): a null check
// that throws NullPointerException with the given message.
public final class BitmapHolder {
    private BitmapHolder() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
