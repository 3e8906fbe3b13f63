/*
 * Completion callback for a drip background download. It closes the loading dialog and shows the
 * PNG in bgImage or a failure toast. It then passes the position and outcome to bgAdapter and
 * hands bgTabs the tab index that findTabIndex finds.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import ads.BitmapUtils;

import app.download.DownloadCallback;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.DripActivity;

public final class DripPngCallback implements DownloadCallback
{
    public final int position;
    public final DripActivity activity;

    public DripPngCallback(DripActivity drawActivity, int i)
    {
        this.activity = drawActivity;
        this.position = i;
    }

    @Override
    public final void onComplete(boolean z) {
        this.activity.loadingDialog.dismiss();
        if (z) {
            // The asset name comes from the bgAdapter item at position: an item "rain" loads
            // "drip/rain.png".
            Bitmap loadAssetBitmap = BitmapUtils.loadAssetBitmap(this.activity, "drip/" + this.activity.bgAdapter.items.get(position) + ".png");
            this.activity.bgImage.setImageBitmap(loadAssetBitmap);
        } else {
            Toast.makeText(this.activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
        int i2 = this.position;
        // Runs whether or not the download succeeded, with z passed so the adapter gets the
        // outcome.
        this.activity.bgAdapter.t(i2, z);
        this.activity.bgAdapter.notifyDataSetChanged();
        DripActivity drawActivity2 = this.activity;
        // Position minus one is looked up in tabStartPositions: position 3 searches for 2, and the
        // index found goes to bgTabs.n.
        drawActivity2.bgTabs.n(drawActivity2.findTabIndex(i2 - 1, drawActivity2.tabStartPositions), 0.0f, true, true);
    }
}
