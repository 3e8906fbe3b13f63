/*
 * Completion callback for a drip style download. It closes the loading dialog and shows the style
 * image or a failure toast. It then passes the position and outcome to the style adapter and
 * selects a tab in bgTabs from the tab index that findTabIndex looks up.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import ads.BitmapUtils;

import app.download.DownloadCallback;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.DripActivity;

public final class DripCallback implements DownloadCallback
{
    public final int position;
    public final DripActivity activity;

    public DripCallback(DripActivity drawActivity, int i)
    {
        this.activity = drawActivity;
        this.position = i;
    }

    @Override
    public final void onComplete(boolean z) {
        this.activity.loadingDialog.dismiss();
        if (z) {
            // The asset name comes from the adapter item at position: an item "wave" loads
            // "drip/wave.webp".
            Bitmap loadAssetBitmap = BitmapUtils.loadAssetBitmap(this.activity, "drip/" + this.activity.styleAdapter.items.get(position) + ".webp");
            this.activity.styleImage.setImageBitmap(loadAssetBitmap);
        } else {
            Toast.makeText(this.activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
        int i2 = this.position;
        // Runs whether or not the download succeeded, with z telling the adapter the outcome.
        this.activity.styleAdapter.t(i2, z);
        this.activity.styleAdapter.notifyDataSetChanged();
        DripActivity drawActivity2 = this.activity;
        // findTabIndex is given position minus one: position 5 looks up 4 in tabStartPositions,
        // and the resulting index goes to bgTabs.n.
        drawActivity2.bgTabs.n(drawActivity2.findTabIndex(i2 - 1, drawActivity2.tabStartPositions), 0.0f, true, true);
    }
}
