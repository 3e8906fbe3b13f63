/*
 * Completion callback for a shape download in the border screen. It closes the progress dialog,
 * then shows the downloaded shape or a failure toast. Last, it updates the shape adapter's
 * selection. The position given at construction indexes the adapter's items and names the asset
 * file.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import ads.BitmapUtils;

import app.download.DownloadCallback;
import app.editor.adapter.ResourceAdapter3;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BorderActivity;

public final class BorderShapeCallback implements DownloadCallback
{
    public final int position;
    public final BorderActivity activity;

    public BorderShapeCallback(BorderActivity borderActivity, int i)
    {
        this.activity = borderActivity;
        this.position = i;
    }

    @Override
    public final void onComplete(boolean z) {
        this.activity.progressDialog.dismiss();
        if (z) {
            // The asset path comes from the item at position: an item "heart" loads
            // "shape/heart.png".
            Bitmap loadAssetBitmap = BitmapUtils.loadAssetBitmap(this.activity, "shape/" + this.activity.shapeAdapter.items.get(position) + ".png");
            this.activity.shapeImage.setImageBitmap(loadAssetBitmap);
        } else {
            Toast.makeText(this.activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
        ResourceAdapter3 resourceAdapter3 = this.activity.shapeAdapter;
        int i = this.position;
        // On success both selectedPosition and viewType become position. On failure
        // selectedPosition goes back to viewType, which a success here sets to the chosen
        // position, so the highlight returns to that earlier choice.
        if (z) {
            resourceAdapter3.selectedPosition = i;
            resourceAdapter3.viewType = i;
        } else {
            resourceAdapter3.selectedPosition = resourceAdapter3.viewType;
        }
        resourceAdapter3.notifyDataSetChanged();
    }
}
