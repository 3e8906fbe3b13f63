// Stand-in for Firebase analytics' measurement client (shrunk name). The analytics stand-in's
// event log (com.google.firebase.analytics.EventLog) is this client: events kept in memory.
package g8;

public class j2_2 extends measurement.FirebaseAnalyticsImpl {}
