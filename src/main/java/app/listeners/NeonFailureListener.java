/*
 * Failure handler for a NeonActivity task. It shows a short "Fail" toast on the application
 * context and hides the loading animation, so the screen stops waiting.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.NeonActivity;
import com.huawei.hmf.tasks.OnFailureListener;

public final class NeonFailureListener implements OnFailureListener {
    public final NeonActivity activity;

    public NeonFailureListener(NeonActivity act) {
        this.activity = act;
    }

    @Override
    public final void onFailure(Exception e) {
        Context context = activity.getApplicationContext();
        Bitmap bitmap = NeonActivity.sourceBitmap;
        Toast.makeText(context,
                "" + "Fail"
                , Toast.LENGTH_SHORT).show();
        // GONE hides the view and also frees its layout space.
        activity.lottieAnimationView.setVisibility(View.GONE);
    }
}
