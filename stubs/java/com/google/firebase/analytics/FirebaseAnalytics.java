// Stand-in for Firebase Analytics: events are kept in memory (field a); nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final EventLog a = new EventLog();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Flush hook of the SDK; nothing is sent. */
    public void a() {}
}
