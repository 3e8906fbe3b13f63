/*
 * Closes the bottom sheet, then opens the billing screen for a result with request code 13337 and
 * a slide-up entry animation.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BillingBottomSheetClickListener implements View.OnClickListener {

    public final TemplateBgActivity activity;
    public final BottomSheetDialog sheet;

    public BillingBottomSheetClickListener(TemplateBgActivity activity, BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // The result returns to TemplateBgActivity under request code 13337, the same code
        // MainActivity uses when it opens billing.
        activity.startActivityForResult(new Intent(activity, BillingActivity.class), 13337);
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
