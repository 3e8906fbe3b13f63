package app.listeners;

import android.view.View;
import android.widget.Toast;

import holder.BitmapHolder;
import com.caltetix.photo.editor.activities.DripActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

/**
 * Shows the segmented foreground once the segmentation task succeeds.
 */
public final class SegmentationListener implements OnSuccessListener {
    public final DripActivity activity;

    public SegmentationListener(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The screen runs segmentation twice (at start and a second later). A result that arrives
        // after Save has handed the picture on and closed the screen is dropped, so it cannot
        // replace that picture in BitmapHolder.
        if (activity.isFinishing()) {
            return;
        }
        MLImageSegmentation segResult = (MLImageSegmentation) result;
        // On a null result the loading animation is hidden and a toast is shown.
        if (segResult != null) {
            activity.originalBitmap = segResult.getForeground();
            // The foreground is also stored in BitmapHolder.bitmap, so it stays reachable outside
            // this activity.
            activity.mainImage.setImageBitmap(BitmapHolder.bitmap = activity.originalBitmap);
            activity.lottie_animation_view.setVisibility(View.GONE);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
            activity.lottie_animation_view.setVisibility(View.GONE);
        }
    }
}
