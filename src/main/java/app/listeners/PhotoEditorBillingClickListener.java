/*
 * Click listener that opens the billing screen from the photo editor as an activity that returns a
 * result, using request code 13337.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class PhotoEditorBillingClickListener implements View.OnClickListener {
    private final PhotoEditorActivity activity;

    public PhotoEditorBillingClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent billing_intent = new Intent(activity, BillingActivity.class);
        activity.startActivityForResult(billing_intent, 13337);
        // This must follow the start call, because overridePendingTransition applies the
        // slide_in_up and slide_stay animations to the transition just started.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
