/*
 * Success callback for image segmentation in DoubleActivity. On a non-null result, it takes the
 * foreground bitmap, stores it both in the activity's cachedBitmap and in the static
 * BitmapHolder.bitmap, and shows it in imageView and coverView. A null result is handled like a
 * failure, with a short "Fail" toast.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.DoubleActivity;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import holder.BitmapHolder;

// DoubleActivity segmentation success (OnSuccessListener)
public final class SegmentationSuccessListener implements OnSuccessListener {
    public final DoubleActivity activity;

    public SegmentationSuccessListener(DoubleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        MLImageSegmentation mLImageSegmentation = (MLImageSegmentation) result;

        if (mLImageSegmentation != null) {
            activity.cachedBitmap = mLImageSegmentation.getForeground();
            Bitmap bitmap = BitmapHolder.bitmap = activity.cachedBitmap;
            activity.imageView.setImageBitmap(bitmap);

            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) activity.imageView.getLayoutParams();

            // The margins are changed in place, so each success moves imageView another 5 pixels
            // up and left; from 0 they go to -5, then -10.
            layoutParams.leftMargin -= 5;
            layoutParams.topMargin -= 5;

            activity.imageView.setLayoutParams(layoutParams);

            // coverView reads BitmapHolder.bitmap, which was just set to the same foreground, so
            // both views show one bitmap.
            activity.coverView.setImageBitmap(BitmapHolder.bitmap);

        } else {
            Context context = activity;
            Bitmap bitmap = DoubleActivity.sourceBitmap;
            Toast.makeText(context.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
        }
    }
}
