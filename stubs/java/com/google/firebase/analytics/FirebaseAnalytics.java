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

    public void logEvent(String name, android.os.Bundle params) {
        a.add(name, params);
    }

    public static final class Param {
        public static final String ITEM_NAME = "item_name";

        private Param() {}
    }

    /** Flush hook of the SDK; nothing is sent. */
    public void a() {}
}
