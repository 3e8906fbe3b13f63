// Stand-in for Firebase analytics' measurement client (renamed package); g8.j2_2 and the analytics
// stand-in's EventLog are this client under their names: events kept in memory.
package measurement;

public class FirebaseAnalyticsImpl {}
