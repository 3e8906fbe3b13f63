/*
 * Completion callback for a filter download in the template background screen. On success it hides
 * the filter seek bar and sets its progress to 40. It also stores path as currentFilterConfig and
 * applies bitmap to the stickers when any exist. On failure it shows a toast. Either way the
 * filter adapter is then updated for position with the outcome.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.download.DownloadCallback;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateApplyCallback implements DownloadCallback
{
    public final String path;
    public final Bitmap bitmap;
    public final TemplateBackgroundActivity activity;
    public final int position;

    public TemplateApplyCallback(TemplateBackgroundActivity drawEditorActivity, int i, String str, Bitmap bitmap, Bitmap bitmap2)
    {
        this.activity = drawEditorActivity;
        this.position = i;
        this.path = str;
        this.bitmap = bitmap;
    }

    @Override
    public final void onComplete(boolean z) {
        this.activity.loadingDialog.dismiss();
        if (z) {
            if (this.position == 0) {
                this.activity.filterSeekBar.setVisibility(View.GONE);
            } else {
                this.activity.filterSeekBar.setVisibility(View.GONE);
            }
            // Each filter applied here starts from progress 40.
            this.activity.filterSeekBar.setProgress(40);
            this.activity.currentFilterConfig = this.path;
            // The filter bitmap is applied only when coverEditorView holds at least one sticker.
            // With none, only the config and selection change.
            if (this.activity.coverEditorView.getStickers().size() > 0) {
                ImageView imageView = this.activity.shadowView;
                this.activity.applyFilterToSticker(this.bitmap);
            }
            this.activity.filterAdapter.updateSelection(this.position, true);
            this.activity.filterAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this.activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
        // Runs for both outcomes, with z telling the adapter whether position was applied.
        this.activity.filterAdapter.updateSelection(this.position, z);
        this.activity.filterAdapter.notifyDataSetChanged();
    }
}
