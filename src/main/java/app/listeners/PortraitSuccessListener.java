/*
 * Handles the portrait segmentation result. A non-null result's foreground is stored as
 * currentBitmap and BitmapHolder.bitmap and shown in imageView. A null result gets the same "Fail"
 * toast as PortraitFailureListener.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.PortraitActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import holder.BitmapHolder;

public final class PortraitSuccessListener implements OnSuccessListener {
    private final PortraitActivity activity;

    public PortraitSuccessListener(PortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        MLImageSegmentation segmentation = (MLImageSegmentation) result;
        // The cast lets null through, so an empty success is handled below as a failure.
        if (segmentation != null) {
            activity.currentBitmap = segmentation.getForeground();
            activity.imageView.setImageBitmap(BitmapHolder.bitmap = activity.currentBitmap);
            // The lottie view is hidden on both paths, and the return keeps the toast from also
            // showing.
            activity.lottieView.setVisibility(View.GONE);
            return;
        }
        PortraitActivity portraitActivity = activity;
        Bitmap bitmap = PortraitActivity.sourceBitmap;
        Toast.makeText(portraitActivity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
        portraitActivity.lottieView.setVisibility(View.GONE);
    }
}
