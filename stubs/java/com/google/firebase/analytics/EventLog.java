// Part of the analytics stand-in: the events logged in this process, kept in memory.
package com.google.firebase.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class EventLog extends g8.j2_2 {
    public final List<String> names = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    public synchronized void add(String name, Bundle bundle) {
        names.add(name);
        params.add(bundle);
    }
}
