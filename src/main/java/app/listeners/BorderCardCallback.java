/*
 * Handles the end of a border card download. It always dismisses the activity's progress dialog.
 * On success it loads the card image from assets into the profile image; on failure it shows an
 * error toast. In both cases it then reports the index and the outcome to the card adapter and
 * redraws the adapter.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BorderActivity;

import ads.BitmapUtils;
import app.download.DownloadCallback;
import app.editor.adapter.ResourceAdapter4;

public final class BorderCardCallback implements DownloadCallback {
    public final BorderActivity activity;
    public final int index;

    public BorderCardCallback(BorderActivity act, int index) {
        this.activity = act;
        this.index = index;
    }


    @Override
    public final void onComplete(boolean success) {
        activity.progressDialog.dismiss();
        if (success) {

            // The asset path comes from the adapter item at index, so an item "c1" gives
            // card/c1.webp.
            Bitmap newPic = BitmapUtils.loadAssetBitmap(activity
                    , "card/" + activity.profileAdapter.items.get(this.index) + ".webp");
            activity.
                    profileImage.setImageBitmap((Bitmap) newPic);
        } else {
            Toast.makeText(activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
        // This runs on both paths, so the list redraws even after a failed download.
        ResourceAdapter4 adapter3 = activity.profileAdapter;
        adapter3.t(this.index, success);
        adapter3.notifyDataSetChanged();
    }
}
