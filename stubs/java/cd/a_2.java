// Stand-in for the remote-config client (shrunk name): a() fetches and activates; the values are
// the in-app defaults (see config.RemoteConfig, which is this client under its other name).
package cd;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class a_2 {
    public final Executor c = Executors.newSingleThreadExecutor();

    public abstract r8.i_2<Boolean> a();
}
