/*
 * Receives the segmentation result for the cut-out screen. A non-null result's foreground becomes
 * currentBitmap, the shared BitmapHolder.bitmap and the shown image. A null result shows the Fail
 * string as a short toast.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import holder.BitmapHolder;

public final class CutOutSuccessListener implements OnSuccessListener {
    private final CutOutActivity activity;

    public CutOutSuccessListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast accepts null, so a null result reaches the else branch instead of failing here.
        MLImageSegmentation segmentation = (MLImageSegmentation) result;
        if (segmentation != null) {
            activity.currentBitmap = segmentation.getForeground();
            // currentBitmap is the image CutOutMaskTask later scales and masks.
            activity.resultView.setImageBitmap(BitmapHolder.bitmap = activity.currentBitmap);
            activity.resultView.setAdjustViewBounds(true);
            // The loading animation is hidden here and in the failure branch.
            activity.loadingAnimation.setVisibility(View.GONE);
        } else {
            CutOutActivity cutOutActivity = activity;
            Bitmap bitmap = CutOutActivity.eraserResultBitmap;
            Toast.makeText(cutOutActivity.getApplicationContext(), cutOutActivity.getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
            cutOutActivity.loadingAnimation.setVisibility(View.GONE);
        }
    }
}
