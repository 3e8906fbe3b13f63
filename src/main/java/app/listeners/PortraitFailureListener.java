/*
 * Handles a failed portrait segmentation task by showing a short "Fail" toast and hiding the
 * lottie loading view.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.PortraitActivity;
import com.huawei.hmf.tasks.OnFailureListener;

public final class PortraitFailureListener implements OnFailureListener {
    private final PortraitActivity activity;

    public PortraitFailureListener(PortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        PortraitActivity portraitActivity = activity;
        Bitmap bitmap = PortraitActivity.sourceBitmap;
        Toast.makeText(portraitActivity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
        // PortraitSuccessListener runs the same two steps when its result is null.
        portraitActivity.lottieView.setVisibility(View.GONE);
    }
}
