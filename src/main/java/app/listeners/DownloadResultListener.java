package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

import app.download.DownloadCallback;

/**
 * Ends a filter image download in PhotoEditorAllActivity: on success the filter at position is
 * applied with its command, as for a filter already on the device; on failure a toast says so.
 */
public final class DownloadResultListener implements DownloadCallback {
    public final PhotoEditorAllActivity activity;
    public final int position;
    public final String command;

    public DownloadResultListener(PhotoEditorAllActivity activity, int position, String command) {
        this.activity = activity;
        this.position = position;
        this.command = command;
    }

    @Override
    public void onComplete(boolean success) {
        activity.loadingDialog.dismiss();
        if (!success) {
            Toast.makeText(activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.filterSeekBar.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        activity.filterSeekBar.setProgress(100);
        activity.filterConfig = command;
        activity.applyFilter();
        activity.filterAdapter.updateSelection(position, true);
        activity.filterAdapter.notifyDataSetChanged();
    }
}
