/*
 * Click handler on a bottom sheet that closes the sheet and opens BillingActivity for a result,
 * sliding it up.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundBillingClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;
    public final com.google.android.material.bottomsheet.b_2 sheet;

    public TemplateBackgroundBillingClickListener(TemplateBackgroundActivity act, com.google.android.material.bottomsheet.b_2 s) {
        this.activity = act;
        this.sheet = s;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // The result returns to the activity's onActivityResult with request code 13337, which is
        // how the caller matches it.
        activity.startActivityForResult(new Intent(activity, BillingActivity.class), 13337);
        // This must follow startActivityForResult to take effect for this transition.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
