/*
 * Dialog button listener that cancels the dialog, then opens the system app-details settings
 * screen for a fixed package and waits for a result from it.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public OpenSettingsListener(Activity activity) {
        this.activity = activity;
    }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The prompt is closed first so it is gone when the user comes back from settings.
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", "com.example.app", (String)null);
            intent.setData(uri);
            // Request code 101 is how the activity's onActivityResult tells this return apart from
            // other results.
            activity.startActivityForResult(intent, 101);
        }

}
