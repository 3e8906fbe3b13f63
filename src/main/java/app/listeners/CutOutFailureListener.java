/*
 * Reports a failed task for CutOutActivity by showing a short toast and hiding the activity's
 * loadingAnimation view.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.huawei.hmf.tasks.OnFailureListener;

public final class CutOutFailureListener implements OnFailureListener {

    public final CutOutActivity activity;

    public CutOutFailureListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        // The text is read from R.string.Fail through the activity's resources, so it follows the
        // app's string resources for the current locale rather than a fixed literal.
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
        activity.loadingAnimation.setVisibility(View.GONE);
    }
}
