// Stand-in for remote config's fetch metadata (shrunk name): a = its preferences, b = lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class b_2 {
    public final SharedPreferences a;
    public final Object b = new Object();

    public b_2(SharedPreferences prefs) {
        this.a = prefs;
    }
}
