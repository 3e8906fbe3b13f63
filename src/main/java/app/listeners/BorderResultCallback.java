/*
 * Handles the end of a download for the style at index. The progress dialog is always dismissed.
 * Then either the downloaded image goes into pixLabImage or a toast is shown, and in both cases
 * the index and outcome go to the adapter's t before the list is redrawn.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import ads.BitmapUtils;
import app.download.DownloadCallback;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BorderActivity;

public final class BorderResultCallback implements DownloadCallback {
    public final BorderActivity activity;
    public final int index;

    public BorderResultCallback(BorderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onComplete(boolean success) {
        activity.progressDialog.dismiss();

        if (success) {
            Bitmap bitmap = BitmapUtils.loadAssetBitmap(activity,
                    "pixlab/" + activity.styleAdapter.items.get(index) + ".webp");
            activity.pixLabImage.setImageBitmap(bitmap);
        } else {
            Toast.makeText(activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }

        activity.styleAdapter.t(index, success);
        activity.styleAdapter.notifyDataSetChanged();
    }
}
