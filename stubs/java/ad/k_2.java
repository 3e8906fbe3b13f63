// Stand-in for the performance SDK's session (shrunk name).
package ad;

public class k_2 {
    public final String id = java.util.UUID.randomUUID().toString();
}
