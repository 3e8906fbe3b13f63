// Stand-in for Dexter: checks the named permissions with the context; those not granted are asked of
// the host activity (Activity.requestPermissions), and the report is made from the host's answer,
// read with checkSelfPermission when the host resumes after its permission dialog. Permissions that
// need a rationale go to the listener first, with a token that continues or cancels.
package com.karumi.dexter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Dexter {
    static final int REQUEST_CODE = 42;
    private static boolean ongoing;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private MultiplePermissionsListener listener;
    private PermissionRequestErrorListener errorListener;

    private Dexter(Context context) {
        this.context = context;
    }

    public static Dexter withContext(Context context) {
        return new Dexter(context);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public Dexter withPermissions(Collection<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    public Dexter withErrorListener(PermissionRequestErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /** Listeners are called on the thread that calls check(), here always the main thread. */
    public Dexter onSameThread() {
        return this;
    }

    public void check() {
        if (permissions.isEmpty()) {
            error(DexterError.NO_PERMISSIONS_REQUESTED);
            return;
        }
        if (ongoing) {
            error(DexterError.REQUEST_ONGOING);
            return;
        }
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        // A Context that is not an Activity is never asked here: the report gives the current
        // grants and marks none as permanently denied. Dexter instead asks through its own
        // activity from any Context.
        if (missing.isEmpty() || !(context instanceof Activity)) {
            report(false);
            return;
        }
        final Activity activity = (Activity) context;
        ongoing = true;
        List<PermissionRequest> rationale = new ArrayList<>();
        for (String p : missing) {
            if (activity.shouldShowRequestPermissionRationale(p)) rationale.add(new PermissionRequest(p));
        }
        if (rationale.isEmpty() || listener == null) {
            ask(activity, missing);
            return;
        }
        listener.onPermissionRationaleShouldBeShown(rationale, new PermissionToken() {
            private boolean used;

            @Override
            public void continuePermissionRequest() {
                if (used) return;
                used = true;
                ask(activity, missing);
            }

            @Override
            public void cancelPermissionRequest() {
                if (used) return;
                used = true;
                ongoing = false;
                report(false);
            }
        });
    }

    private void ask(final Activity activity, List<String> missing) {
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed != activity) return;
                app.unregisterActivityLifecycleCallbacks(this);
                ongoing = false;
                report(true);
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed != activity) return;
                app.unregisterActivityLifecycleCallbacks(this);
                ongoing = false;
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private void report(boolean asked) {
        MultiplePermissionsReport report = new MultiplePermissionsReport();
        for (String p : permissions) {
            if (context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                report.granted.add(p);
            } else {
                report.denied.add(p);
                if (asked && !((Activity) context).shouldShowRequestPermissionRationale(p)) {
                    report.permanentlyDenied.add(p);
                }
            }
        }
        if (listener != null) listener.onPermissionsChecked(report);
    }

    private void error(DexterError error) {
        if (errorListener != null) errorListener.onError(error);
    }
}
