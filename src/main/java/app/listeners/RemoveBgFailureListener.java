/*
 * Failure handler for a RemoveBgActivity task. It shows the Fail string resource as a short toast
 * and hides the loading animation.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.huawei.hmf.tasks.OnFailureListener;

public final class RemoveBgFailureListener implements OnFailureListener {
    public final RemoveBgActivity activity;

    public RemoveBgFailureListener(RemoveBgActivity act) {
        this.activity = act;
    }

    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(activity
                        .getApplicationContext(), activity.getResources().getString(R.string.Fail)
                , Toast.LENGTH_SHORT).show();
        // Without this the loading animation would stay visible after the failure.
        activity.lottieView.setVisibility(View.GONE);
    }
}
