// Stand-in for the performance SDK's app start trace: timestamps of the start phases; the built
// trace is recorded in memory, nothing is sent.
package com.google.firebase.perf.metrics;

import java.util.ArrayList;
import java.util.List;

public class AppStartTrace {
    public static AppStartTrace K;
    public zc.j_2 h = new zc.j_2();
    public zc.j_2 i = new zc.j_2();
    public zc.j_2 x = new zc.j_2();
    public zc.j_2 y = new zc.j_2();
    public final Session H = new Session();
    public final Recorder b = new Recorder();
    /** The app-start trace being built. */
    public nd.w_2.a_2 e = ad.m_2.V();

    public static final class Session {
        public ad.k_2 a() {
            return new ad.k_2();
        }
    }

    public static final class Recorder {
        public final List<Object> traces = new ArrayList<>();

        public synchronized void c(Object trace, ad.d_2 state) {
            traces.add(trace);
        }
    }
}
