/*
 * Makes the picture taller by drawing it in three slices. The top 45% is copied unchanged. The
 * band from 45% to 90% is stretched vertically by up to 30% at amount 1. The bottom slice is moved
 * down below the stretched band, so the output keeps its width and gains height.
 */
package app.body.height;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;

import app.body.BodyTool;

import com.caltetix.photo.editor.activities.BodyActivity;

/** Makes the figure taller: the band from 45% to 90% of the height is stretched by up to 30%. */
public class HeightTool extends BodyTool {
    public HeightTool(Bitmap source, BodyActivity activity, ViewGroup container) {
        super(source, activity, container);
    }

    @Override
    protected Bitmap warp(Bitmap src, float amount) {
        int w = src.getWidth();
        int h = src.getHeight();
        int top = (int) (h * 0.45f);
        int bottom = (int) (h * 0.9f);
        // Example: a height of 1000 gives top 450 and bottom 900, so the band is 450. Amount 1
        // stretches it to 585, and the output is 1135 tall.
        int stretched = Math.round((bottom - top) * (1f + 0.3f * amount));
        Bitmap out = Bitmap.createBitmap(w, h - (bottom - top) + stretched, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, new Rect(0, 0, w, top), new Rect(0, 0, w, top), paint);
        canvas.drawBitmap(src, new Rect(0, top, w, bottom), new Rect(0, top, w, top + stretched), paint);
        canvas.drawBitmap(src, new Rect(0, bottom, w, h), new Rect(0, top + stretched, w, out.getHeight()), paint);
        return out;
    }
}
