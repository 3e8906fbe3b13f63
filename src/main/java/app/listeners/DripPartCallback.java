/*
 * Download callback for the PortraitActivity style item at a fixed adapter index. On completion it
 * dismisses the progress dialog, then on success loads the item's foreground and background assets
 * into the two image views or on failure shows the went_wrong toast; either way it reports the
 * outcome to the style adapter and refreshes the list.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import ads.BitmapUtils;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PortraitActivity;
import app.download.DownloadCallback;

public final class DripPartCallback implements DownloadCallback {

    public final PortraitActivity activity;
    public final int index;

    public DripPartCallback(PortraitActivity context, int position) {
        this.activity = context;
        this.index = position;
    }

    @Override
    public final void onComplete(boolean success) {
        activity.progressDialog.dismiss();
        if (success) {
            // Asset paths are built from the adapter item at index, so an item "x" loads
            // dripart/x_f.webp for the foreground and dripart/x_b.webp for the background.
            Bitmap foregroundBitmap = BitmapUtils.loadAssetBitmap(activity, "dripart/" + activity.styleAdapter.items.get(index) + "_f.webp");
            Bitmap backgroundBitmap = BitmapUtils.loadAssetBitmap(activity, "dripart/" + activity.styleAdapter.items.get(index) + "_b.webp");
            activity.styleImageView.setImageBitmap(foregroundBitmap);
            activity.backgroundImageView.setImageBitmap(backgroundBitmap);
        } else {
            Toast.makeText(activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
        activity.styleAdapter.t(index, success);
        activity.styleAdapter.notifyDataSetChanged();
    }
}
