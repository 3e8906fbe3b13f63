/*
 * Handles a tap by dismissing the dialog field, then starting BillingActivity from owner.context
 * with a slide-up entry animation and R.anim.slide_stay as the exit one.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

public final class BillingClickListener implements View.OnClickListener {

    public final TemplateAdapter owner;
    public final com.google.android.material.bottomsheet.b_2 dialog;

    public BillingClickListener(
            TemplateAdapter owner,
            com.google.android.material.bottomsheet.b_2 dialog
    ) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        Intent intent = new Intent(
                owner.context,
                BillingActivity.class
        );

        // owner.context must be an Activity: it is cast to one for overridePendingTransition,
        // which is called right after startActivity so the animation applies to this launch.
        owner.context.startActivity(intent);

        ((Activity) owner.context).overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.slide_stay
        );
    }
}
