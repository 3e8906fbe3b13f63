/*
 * Success handler for RemoveBgActivity's segmentation. It stores the foreground as the activity's
 * current bitmap, shares it through the static BitmapHolder, shows it in the shadow view and hides
 * the loader. A null result shows the Fail toast instead.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import holder.BitmapHolder;

public final class RemoveBgSegmentationSuccessListener implements OnSuccessListener {
    public final RemoveBgActivity activity;

    public RemoveBgSegmentationSuccessListener(RemoveBgActivity act) {
        this.activity = act;
    }

    @Override
    public final void onSuccess(Object obj) {
        MLImageSegmentation segmentation = (MLImageSegmentation) obj;
        if (segmentation != null) {
            activity
                    .currentBitmap = segmentation.getForeground();
            // BitmapHolder.bitmap is static, so the bitmap stays reachable after this call
            // returns.
            activity.shadowView.setImageBitmap(BitmapHolder.bitmap = activity.currentBitmap);
            // Adjusting the view bounds lets the view resize to the foreground's aspect ratio.
            activity.shadowView.setAdjustViewBounds(true);
            activity.lottieView.setVisibility(View.GONE);
        } else {
            // A null segmentation is handled like a failure, with the same toast.
            Toast.makeText(activity
                            .getApplicationContext(), activity.getResources().getString(R.string.Fail)
                    , Toast.LENGTH_SHORT).show();
            activity.lottieView.setVisibility(View.GONE);
        }
    }
}
