/*
 * Click listener that opens the billing screen from the photo editor activity as an activity that
 * returns a result, using request code 13337.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

public final class BillingOpenClickListener implements View.OnClickListener {
    private final PhotoEditorAllActivity activity;

    public BillingOpenClickListener(PhotoEditorAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent billing_intent = new Intent(activity,
                BillingActivity.class);
        activity.startActivityForResult(billing_intent, 13337);
        // This runs after the billing activity is started, so the slide_in_up and slide_stay
        // animations apply to that transition.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
