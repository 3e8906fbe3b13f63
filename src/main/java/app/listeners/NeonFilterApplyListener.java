/*
 * Completes a neon style download in NeonActivity. It always closes the loading dialog first. On
 * success it loads the style's back and front PNGs from assets into the two image views; on
 * failure it shows an error toast. Either way it records the outcome for pos in the style adapter,
 * refreshes the list and moves the background tab using pos - 1.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import ads.BitmapUtils;

import app.download.DownloadCallback;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.NeonActivity;

/**
 * Download callback for neon styles.
 */
public final class NeonFilterApplyListener implements DownloadCallback {

    public final NeonActivity activity;
    public final int pos;

    public NeonFilterApplyListener(NeonActivity activity, int pos) {
        this.activity = activity;
        this.pos = pos;
    }

    @Override
    public void onComplete(boolean success) {
        activity.loadingDialog.dismiss();
        if (success) {
            // Asset names come from the adapter item at pos: an item "x" gives "neon/x_b.png" and
            // "neon/x_f.png", so pos must be a valid index into items.
            String backPath = "neon/" + activity.styleAdapter.items.get(pos) + "_b.png";
            String fontPath = "neon/" + activity.styleAdapter.items.get(pos) + "_f.png";
            Bitmap b = BitmapUtils.loadAssetBitmap(activity, backPath);
            Bitmap f = BitmapUtils.loadAssetBitmap(activity.thisActivity, fontPath);
            activity.backImageView.setImageBitmap(b);
            // fontImageView is static on NeonActivity, so this writes to the one view shared by
            // every instance.
            NeonActivity.fontImageView.setImageBitmap(f);
        } else {
            Toast.makeText(activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
        activity.styleAdapter.t(pos, success);
        activity.styleAdapter.notifyDataSetChanged();
        activity.tabBg.n(
                activity.findRangeIndex(pos - 1, activity.tabRanges), 0.0F, true, true);
    }
}
