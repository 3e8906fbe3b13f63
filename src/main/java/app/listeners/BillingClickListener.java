/*
 * Click handler that closes a bottom sheet and then opens the billing screen from the editor
 * activity, so the result returns to that activity's onActivityResult under request code 13337.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

public final class BillingClickListener implements View.OnClickListener
{
    public final PhotoEditorAllActivity activity;
    public final com.google.android.material.bottomsheet.b_2 sheet;

    public BillingClickListener(PhotoEditorAllActivity editorAllActivity, com.google.android.material.bottomsheet.b_2 bottomSheet)
    {
        this.activity = editorAllActivity;
        this.sheet = bottomSheet;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed before leaving, so it is already closed when the editor resumes.
        this.sheet.dismiss();
        this.activity.startActivityForResult(new Intent(this.activity, BillingActivity.class), 13337);
        // overridePendingTransition applies to the activity start just requested, so it has to
        // follow startActivityForResult.
        this.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
