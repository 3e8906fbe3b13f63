/*
 * Click listener that opens the Play Store details page for the package name it was given, then
 * dismisses the dialog it came from.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;

public final class ShareRateClickListener implements View.OnClickListener {
    private final ShareActivity activity;
    private final String packageName;
    private final AlertDialog dialog;

    public ShareRateClickListener(ShareActivity activity, String packageName, AlertDialog dialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View dialogView) {
        // The package name becomes the id query value appended to the store details address.
        Uri uri = Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=")
                .append(packageName).toString());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(goToMarket);
        // The dialog is dismissed only after the store view has been started.
        dialog.dismiss();
    }
}
