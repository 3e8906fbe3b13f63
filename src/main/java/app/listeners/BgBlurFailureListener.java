/*
 * Reports a failed task for BgBlurActivity by showing a short "Fail" toast and hiding the
 * activity's lottie view, using the activity handed to the constructor.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.huawei.hmf.tasks.OnFailureListener;

public final class BgBlurFailureListener implements OnFailureListener {

    public final BgBlurActivity activity;

    public BgBlurFailureListener(BgBlurActivity bgBlurActivity) {
        this.activity = bgBlurActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
        activity.lottieView.setVisibility(View.GONE);
    }
}
