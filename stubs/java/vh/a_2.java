// Stand-in for the shrunk Timber logger: b is the tree that a(...) logs to (debug level, tag "Timber").
package vh;

import android.util.Log;

public class a_2 {
    /** Shrunk Forest: the logger every call goes through. */
    public static final a_2 b = new a_2();

    /** Shrunk d(message, args): a debug line, formatted when args are given. */
    public void a(String message, Object... args) {
        Log.d("Timber", args == null || args.length == 0 ? message : String.format(message, args));
    }
}
