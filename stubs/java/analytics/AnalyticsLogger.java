// Stand-in for in-app messaging's analytics connector (renamed package): logs events to
// Android's log; its clock is the wall clock (clock.TimeSource).
package analytics;

public class AnalyticsLogger implements clock.TimeSource {
    public void logEvent(String origin, String name, android.os.Bundle params) {
        android.util.Log.d("FIAM.Analytics", origin + ":" + name);
    }
}
