/*
 * Opens BillingActivity when clicked, using a slide-up transition.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

public final class PremiumClickListener implements View.OnClickListener {
    public final Context context;

    public PremiumClickListener(Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The context is cast to Activity so it can start for a result. Request code 13337 is the
        // value the calling activity's onActivityResult must match to recognise the return from
        // billing. The transition is overridden right after the start call so that it applies to
        // this launch.
        Context context = this.context;
        ((Activity) context).startActivityForResult(new Intent(context, BillingActivity.class), 13337);
        ((Activity) this.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
