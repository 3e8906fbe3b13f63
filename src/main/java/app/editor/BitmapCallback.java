package app.editor;

import android.graphics.Bitmap;

/** Receives a rendered picture, e.g. the editor's result from EditorController.saveAsBitmap. */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
