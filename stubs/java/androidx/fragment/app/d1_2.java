// Stand-in for a shrunk helper (name from the shrinker): i() logs an analytics event into the
// in-memory event log; g() adds a mask layer to a list and returns a fresh list for the next one.
package androidx.fragment.app;

import android.os.Bundle;

import java.util.ArrayList;

import com.google.firebase.analytics.EventLog;

public final class d1_2 {
    private d1_2() {}

    public static void i(EventLog log, String origin, String name, Bundle params, boolean b) {
        log.add(name, params);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ArrayList g(ArrayList list, Object item) {
        list.add(item);
        return new ArrayList();
    }
}
