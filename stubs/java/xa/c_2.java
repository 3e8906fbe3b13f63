// Stand-in for Crashlytics' native component holder (shrunk name): b = the component once set.
package xa;

import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
