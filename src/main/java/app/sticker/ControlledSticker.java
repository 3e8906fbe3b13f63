/*
 * Drawable sticker that also takes touch events, passing down, move and up to an optional
 * listener. It can draw a round handle at its own (x, y), and callers keep a kind and a label on
 * it.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.touch.StickerTouchHandler;
import com.caltetix.photo.editor.sticker.StickerView;

public class ControlledSticker extends DrawableSticker implements StickerTouchHandler {
    public int kind;
    public String label;
    public StickerTouchHandler listener;
    public float x;
    public float y;
    public float radius;

    public ControlledSticker(Drawable drawable, int kind, String label) {
        super(drawable);
        // radius starts at 30, while x and y start at 0 until a caller sets them.
        this.radius = 30.0f;
        this.kind = kind;
        this.label = label;
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchHandler handler = this.listener;
        // With no listener set, touch events are ignored.
        if (handler != null) {
            handler.onDown(stickerView, motionEvent);
        }
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchHandler handler = this.listener;
        if (handler != null) {
            handler.onMove(stickerView, motionEvent);
        }
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent motionEvent) {
        StickerTouchHandler handler = this.listener;
        if (handler != null) {
            handler.onUp(stickerView, motionEvent);
        }
    }

    public final void drawHandle(Canvas canvas, Paint paint) {
        // The circle uses canvas coordinates directly, because the sticker matrix is applied only
        // inside draw, which then paints the drawable over the circle.
        canvas.drawCircle(this.x, this.y, this.radius, paint);
        draw(canvas);
    }
}
