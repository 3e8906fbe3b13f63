/*
 * Success handler for NeonActivity's segmentation task. It stores the segmented foreground on the
 * activity, shares it through the static BitmapHolder, shows it in the cover image and hides the
 * loading animation. A null result is handled like a failure.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.NeonActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import holder.BitmapHolder;

public final class NeonSegmentationSuccessListener implements OnSuccessListener {
    public final NeonActivity activity;

    public NeonSegmentationSuccessListener(NeonActivity act) {
        this.activity = act;
    }

    @Override
    public final void onSuccess(Object obj) {
        MLImageSegmentation segmentation = (MLImageSegmentation) obj;
        if (segmentation != null) {
            // getForeground supplies the bitmap that both the activity and BitmapHolder keep.
            activity.
                    eraserBitmap = segmentation.getForeground();
            // BitmapHolder.bitmap is static, so the foreground stays reachable after this listener
            // returns.
            activity.coverImageView.setImageBitmap(BitmapHolder.bitmap = activity.eraserBitmap);
            // The animation is hidden on both paths, so the loader never stays on screen.
            activity.lottieAnimationView.setVisibility(View.GONE);
        } else {
            // A null segmentation shows the same "Fail" toast as the failure listener.
            Context context = activity.getApplicationContext();
            Bitmap bitmap = NeonActivity.sourceBitmap;
            Toast.makeText(context,
                    "" + "Fail"
                    , Toast.LENGTH_SHORT).show();
            activity.lottieAnimationView.setVisibility(View.GONE);
        }
    }
}
