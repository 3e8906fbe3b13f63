// Stand-in for the billing library's pending-purchases parameters (shrunk name). The same shrunk
// name is RxJava's ObjectHelper for SchedulerUtils: d() is its null check.
package e;

public class b_2 {
    public static <T> T d(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
