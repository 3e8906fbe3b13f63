// Stand-in for the consent SDK's privacy-options status parser (shrunk name): f() reads a stored
// status name; anything unknown is UNKNOWN.
package bc;

public final class k0_2 {
    private k0_2() {}

    public static String f(String status) {
        if ("REQUIRED".equals(status) || "NOT_REQUIRED".equals(status)) return status;
        return "UNKNOWN";
    }
}
