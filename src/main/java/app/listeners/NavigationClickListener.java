/*
 * Click handler switched on mode, with target cast to the type each mode needs. Mode 0 opens
 * billing from MainActivity with request code 13337. Mode 1 closes the photo editor exit dialog,
 * clears its tool and views, and finishes. Mode 2 closes a template screen's exit dialog without
 * leaving. Any other value selects an adjust item. A mode and target that don't match throw
 * ClassCastException on click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.adapter.AdjustAdapter;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public NavigationClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                activity.startActivityForResult(new Intent(activity, BillingActivity.class), 13337);
                return;
            }
            case 1: {
                PhotoEditorActivity activity = (PhotoEditorActivity) target;
                activity.exitDialog.dismiss();
                activity.exitDialogShown = false;
                activity.currentTool = null;
                activity.editorController.clearAllViews();
                AppOpenManager.dialogDismissed = true;
                activity.finish();
                activity.finish();
                return;
            }
            case 2: {
                TemplateBackgroundActivity activity = (TemplateBackgroundActivity) target;
                activity.exitDialog.dismiss();
                AppOpenManager.dialogDismissed = true;
                activity.exitDialogShown = false;
                return;
            }
            default: {
                // adjust item container click
                AdjustAdapter.AdjustViewHolder holder = (AdjustAdapter.AdjustViewHolder) target;
                // The selected index comes from the holder's layout position. The adjust item at
                // that index is then sent to the adapter's listener, and notifyDataSetChanged
                // rebinds every row.
                holder.adapter.selectedIndex = holder.getLayoutPosition();
                holder.adapter.listener
                        .onAdjustChanged((AdjustAdapter.AdjustItem) holder.adapter.adjustments.get(holder.adapter.selectedIndex));
                holder.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
