// Stand-in for the crash-reporting data-collection switch (renamed package): the flag, its stored
// preference and a task that completes while collection is on. Reports stay on the device.
package crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import tasks.OutcomeCallback;

public class CollectionGate {
    public final platform.CoreApp app;
    public final SharedPreferences prefs;
    public final Object taskLock = new Object();
    public boolean fromManifest = true;
    public Boolean enabled;
    public boolean readyTaskDone;
    public OutcomeCallback<Void> readyTask = new OutcomeCallback<>();

    public CollectionGate(platform.CoreApp app) {
        this.app = app;
        this.prefs = app.context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (prefs.contains("firebase_crashlytics_collection_enabled")) {
            enabled = prefs.getBoolean("firebase_crashlytics_collection_enabled", true);
            fromManifest = false;
        }
    }

    public Boolean readManifestFlag(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("firebase_crashlytics_collection_enabled")) {
                return info.metaData.getBoolean("firebase_crashlytics_collection_enabled");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * With no stored preference this answers true without the manifest flag or the app-wide
     * data-collection setting, which the library's arbiter falls back to.
     */
    public synchronized boolean isEnabled() {
        return enabled == null || enabled;
    }
}
