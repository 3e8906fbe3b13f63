package ui;

import android.graphics.Bitmap;

import app.editor.BitmapCallback;

/**
 * Puts a rendered or captured picture into the first slot of the array a waiting task polls
 * (the editor's filter capture and sticker render tasks).
 */
public final class FilterBitmapCallback implements BitmapCallback {
    public final int kind;
    public final Bitmap[] result;

    public FilterBitmapCallback(int kind, Bitmap[] result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        result[0] = bitmap;
    }
}
