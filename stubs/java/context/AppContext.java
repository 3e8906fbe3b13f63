// Stand-in for FirebaseApp as in-app messaging's injection graph names it (renamed package).
package context;

import android.content.Context;

public class AppContext {
    public final Context context;

    public AppContext(Context context) {
        this.context = context;
    }
}
