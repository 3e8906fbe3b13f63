// Stand-in for FirebaseApp (renamed package): the app's context and options.
package appcore;

import android.content.Context;

/**
 * Holds a context and options; once delete() has run, ensureValid() throws IllegalStateException.
 */
public class AppInstance {
    public final Context context;
    public final Options options;
    private volatile boolean deleted;

    public AppInstance(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    public void ensureValid() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public void delete() {
        deleted = true;
    }

    public static final class Options {
        public final String appId;

        public Options(String appId) {
            this.appId = appId;
        }
    }
}
