/*
 * Failure callback for a task in DoubleActivity: on any exception it shows a short "Fail" toast
 * through the application context, and the exception itself is not logged or passed on.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.DoubleActivity;
import com.huawei.hmf.tasks.OnFailureListener;

// DoubleActivity segmentation failure (OnFailureListener)
public final class DoubleFailureListener implements OnFailureListener {
    public final DoubleActivity activity;

    public DoubleFailureListener(DoubleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        Context context = activity;
        Bitmap bitmap = DoubleActivity.sourceBitmap;
        Toast.makeText(context.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }
}
