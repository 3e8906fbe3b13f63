package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import holder.BitmapHolder;

public final class BgBlurSegmentationListener implements OnSuccessListener {


    public final BgBlurActivity activity;

    public BgBlurSegmentationListener(BgBlurActivity bgBlurActivity) {
        this.activity = bgBlurActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        MLImageSegmentation imageSegmentation = (MLImageSegmentation) obj;
        // A non-null result replaces originalBitmap with the foreground, shares it through
        // BitmapHolder.bitmap and hides the lottie view. A null result shows "Fail" and hides the
        // lottie view.
        if (imageSegmentation != null) {
            activity.originalBitmap = imageSegmentation.getForeground();
            activity.coverImageView.setImageBitmap(BitmapHolder.bitmap=activity.originalBitmap);
            activity.lottieView.setVisibility(View.GONE);
        }
        else{
            Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
            activity.lottieView.setVisibility(View.GONE);
        }
    }
}
