/*
 * Click handler that closes a bottom sheet and opens BillingActivity from PhotoEditorActivity for
 * a result, with a slide-up animation.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class BillingClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        this.sheet.dismiss();
        // The activity's onActivityResult must match request code 13337 to recognise this return.
        this.activity.startActivityForResult(new Intent(this.activity, BillingActivity.class), 13337);
        // overridePendingTransition only applies when called right after starting the activity.
        this.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }

    public final PhotoEditorActivity activity;
    public final com.google.android.material.bottomsheet.b_2 sheet;

    public BillingClickListener2(PhotoEditorActivity photoEditorActivity, com.google.android.material.bottomsheet.b_2 bottomSheetDialog) {
        this.activity = photoEditorActivity;
        this.sheet = bottomSheetDialog;
    }
}
