/*
 * Reports a failed task for MotionActivity with a short "Fail" toast; unlike the blur and cutout
 * failure listeners it hides no loading view.
 */
package app.listeners;

import android.widget.Toast;

import com.caltetix.photo.editor.activities.MotionActivity;
import com.huawei.hmf.tasks.OnFailureListener;

public final class MotionFailureListener implements OnFailureListener {


    public final MotionActivity activity;

    public MotionFailureListener(MotionActivity motionActivity) {
        this.activity = motionActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

}
