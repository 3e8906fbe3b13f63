package app.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.caltetix.photo.editor.activities.EraserBgActivity;

/**
 * Import step of the eraser screen, run on a worker thread: takes the picture the caller left in
 * EraserBgActivity.myCacheBitmap, keeps it as the screen's source (mybitmap, intBitmapWidth/Height)
 * and closes the progress dialog on the UI thread, whose dismiss listener builds the eraser.
 */
public final class EraserBgResizeTask implements Runnable {
    private final EraserBgActivity activity;
    private final ProgressDialog dialog;

    public EraserBgResizeTask(EraserBgActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Bitmap input = EraserBgActivity.myCacheBitmap;
        if (input != null) {
            activity.mybitmap = input.copy(Bitmap.Config.ARGB_8888, true);
            EraserBgActivity.intBitmapWidth = input.getWidth();
            EraserBgActivity.intBitmapHeight = input.getHeight();
        }
        activity.runOnUiThread(dialog::dismiss);
    }
}
