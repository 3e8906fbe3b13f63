// Stand-in for the consent SDK's consent information (shrunk name): a = its store (b = the
// preferences), c = lock, d = whether it is ready. The stand-in is ready and requires nothing.
package f8;

import android.content.Context;
import android.content.SharedPreferences;

public class l1_2 {
    public final Store a;
    public final Object c = new Object();
    public boolean d;

    public l1_2(Context context) {
        this.a = new Store(context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE));
    }

    public static final class Store {
        public final SharedPreferences b;

        Store(SharedPreferences prefs) {
            this.b = prefs;
        }
    }
}
