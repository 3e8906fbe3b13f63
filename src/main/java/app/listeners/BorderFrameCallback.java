/*
 * Handles the end of a border frame download. It always dismisses the progress dialog. On success
 * it shows the frame from assets; on failure it shows a toast. It then updates the frame adapter's
 * selection from the result and redraws the adapter.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BorderActivity;

import ads.BitmapUtils;
import app.download.DownloadCallback;
import app.editor.adapter.ResourceAdapter3;

public final class BorderFrameCallback implements DownloadCallback {
    public final BorderActivity activity;
    public final int index;

    public BorderFrameCallback(BorderActivity act, int index) {
        this.activity = act;
        this.index = index;
    }

    @Override
    public final void onComplete(boolean success) {
        activity.progressDialog.dismiss();
        if (success) {
            // The path is built from the adapter item at index, so an item "f3" gives
            // frame/f3.webp.
            Bitmap newPic = BitmapUtils.loadAssetBitmap(activity
                    , "frame/" + (activity.frameAdapter.items.get(index)) + ".webp");
            BorderActivity host1 = activity;
            host1.frameImage.setImageBitmap((Bitmap) newPic);
        } else {
            Toast.makeText(activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
        ResourceAdapter3 adapter3 = activity.frameAdapter;
        ResourceAdapter3 host = adapter3;
        // This local copy hides the field of the same name but holds the same value.
        int index = this.index;
        // Success sets index as both the selected and the committed position. Failure puts the
        // selection back to the last committed viewType. For example, with viewType 2 and a failed
        // download at index 5, selectedPosition ends at 2.
        if (success)
            host.selectedPosition = adapter3.viewType = index;
        else
            host.selectedPosition = host.viewType;
        host.notifyDataSetChanged();
    }
}
