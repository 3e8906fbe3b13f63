/*
 * Sends the user to the billing screen when clicked: onClick first dismisses the held sheet, then
 * opens BillingActivity from the host adapter's context with a slide-up animation.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

public final class BillingClickListener3 implements View.OnClickListener {

    public final TemplateAdapter2 host;
    public final com.google.android.material.bottomsheet.b_2 dialog;

    public BillingClickListener3(TemplateAdapter2 templateSheetHost, com.google.android.material.bottomsheet.b_2 dialog) {
        this.host = templateSheetHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        com.google.android.material.bottomsheet.b_2 sheet = this.dialog;
        sheet.dismiss();
        // host.context must be an Activity instance, because the transition call below casts it
        // and would throw ClassCastException otherwise.
        Intent intent = new Intent(this.host.context, BillingActivity.class);
        this.host.context.startActivity(intent);
        ((Activity) this.host.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
