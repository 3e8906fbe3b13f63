// Stand-in for the performance SDK's metric (renamed package): serialised as its text bytes.
package perfmetrics;

public class PerfMetric {
    public final String name;

    public PerfMetric(String name) {
        this.name = name;
    }

    public byte[] toBytes() {
        return name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
