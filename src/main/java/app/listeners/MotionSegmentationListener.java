/*
 * Handles a segmentation result for MotionActivity: a non-null result's foreground becomes
 * cutoutBitmap and the shared BitmapHolder.bitmap, and if that foreground is non-null it also
 * becomes overlayBitmap, hasEraserBitmap is set and applyMotionEffect runs with both arguments at
 * 0. A null result shows a "Fail" toast.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.MotionActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import holder.BitmapHolder;

public final class MotionSegmentationListener implements OnSuccessListener {

    public final MotionActivity activity;

    public MotionSegmentationListener(MotionActivity motionActivity) {
        this.activity = motionActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        MLImageSegmentation imageSegmentation = (MLImageSegmentation) obj;
        if (imageSegmentation != null) {
            activity.cutoutBitmap = imageSegmentation.getForeground();
            Bitmap foreground = BitmapHolder.bitmap = activity.cutoutBitmap;
            if (foreground != null) {
                activity.overlayBitmap = foreground;
                activity.hasEraserBitmap = true;
                Color.parseColor("#FFFFFF");
                activity.applyMotionEffect(0.0f, 0.0f);
            }
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

}
