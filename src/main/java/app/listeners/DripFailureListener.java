package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.DripActivity;
import com.huawei.hmf.tasks.OnFailureListener;

/**
 * Failure handler for a DripActivity task. It shows a short "Fail" toast on the application
 * context and hides the activity's loading animation, so the screen is not left waiting.
 */
public final class DripFailureListener implements OnFailureListener {
    public final DripActivity activity;

    public DripFailureListener(DripActivity act) {
        this.activity = act;
    }

    @Override
    public final void onFailure(Exception e) {
        Context context = activity.getApplicationContext();
        Bitmap bitmap = DripActivity.eraserBitmap;
        Toast.makeText(context,
                "" + "Fail"
                , Toast.LENGTH_SHORT).show();
        // GONE hides the view and also frees its layout space.
        activity.lottie_animation_view.setVisibility(View.GONE);
    }
}
