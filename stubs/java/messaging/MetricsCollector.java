// Stand-in for in-app messaging's metrics logger (renamed package): events kept in memory.
package messaging;

public class MetricsCollector {
    public final java.util.List<String> events = new java.util.ArrayList<>();

    public synchronized void log(String event) {
        events.add(event);
    }
}
