package scaling;

import android.view.MotionEvent;

import app.touch.StickerTouchHandler;
import com.caltetix.photo.editor.sticker.StickerView;

/** The scale and rotate icons: dragging the icon scales and turns the sticker about its centre. */
public class ScaleRotateHandler implements StickerTouchHandler {
    @Override
    public void onDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.zoomAndRotateCurrentSticker(motionEvent);
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.onZoomFinished();
    }
}
