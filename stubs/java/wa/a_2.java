// Stand-in for Crashlytics' analytics deferred proxy (shrunk name): b receives events, c is the
// breadcrumb source and d the handlers registered while no source was there.
package wa;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<Object> events = new ArrayList<>();
    public ya.a_2 b = bundle -> events.add(bundle);
    public za.b_2 c = new za.c_2();
    public final List<za.a_2> d = new ArrayList<>();
}
