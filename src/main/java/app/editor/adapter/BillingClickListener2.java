/*
 * On click, dismisses the stored dialog, starts BillingActivity from the stored context and
 * applies the slide_in_up / slide_stay transition.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

public final class BillingClickListener2 implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.b_2 dialog;
    public final Context context;

    public BillingClickListener2(com.google.android.material.bottomsheet.b_2 dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        final Intent intent = new Intent(context, BillingActivity.class);
        // The following line casts context to Activity, so an Activity context is required;
        // overridePendingTransition() must come after startActivity() to animate that launch.
        this.context.startActivity(intent);
        ((Activity) this.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
