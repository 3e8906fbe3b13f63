/*
 * Dexter calls onError when a permission request fails, and this answers with a short toast on the
 * stored activity.
 */
package inapp;

import android.app.Activity;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Reports a failed permission request on the given screen with a short toast.
 */
public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public final int kind;
    public final Activity activity;

    public PermissionErrorListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Delegates with kind 0 for callers that pass only the activity.
     */
    public PermissionErrorListener(Activity activity) {
        this(0, activity);
    }

    @Override
    public final void onError(DexterError error) {
        // The message is fixed; the DexterError's details are not shown.
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
