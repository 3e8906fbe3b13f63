/*
 * Closes the unlock sheet before opening the billing screen with a slide-up animation.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

/** The premium button of the one-time unlock sheet: closes the sheet and opens billing (request 13337). */
public final class PremiumClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog sheet;

    public PremiumClickListener(Activity activity, Dialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        // Request code 13337 comes back with the billing screen's result to the activity's
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, BillingActivity.class), 13337);
        // Must follow the start call, since it applies to the transition just started.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
