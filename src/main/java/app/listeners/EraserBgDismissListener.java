package app.listeners;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import ads.BitmapUtils;
import app.editor.EraserView;

import com.caltetix.photo.editor.activities.EraserBgActivity;

/**
 * After the import: puts the picture, with 42 dp of transparent padding on each side (the save
 * step crops it off again), into a new EraserView over the checkered backdrop, in eraser mode,
 * with the undo/redo buttons listening.
 */
public final class EraserBgDismissListener implements DialogInterface.OnDismissListener {
    private final EraserBgActivity activity;

    public EraserBgDismissListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Bitmap source = activity.mybitmap;
        if (source == null) {
            activity.finish();
            return;
        }
        int padding = BitmapUtils.dpToPx(activity, 42f);
        Bitmap padded = Bitmap.createBitmap(source.getWidth() + 2 * padding, source.getHeight() + 2 * padding,
                Bitmap.Config.ARGB_8888);
        new Canvas(padded).drawBitmap(source, padding, padding, null);
        EraserView view = new EraserView(activity);
        view.setSourceBitmap(padded);
        view.undoRedoListener = new EraserUndoRedoListener(activity);
        view.eraseListener = new EraserListener(activity);
        view.setMODE(1);
        activity.mainLayout.addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        activity.cview = view;
        activity.isImportInProgress = true;
    }
}
