package flipping;

import android.view.MotionEvent;

import app.touch.StickerTouchHandler;
import com.caltetix.photo.editor.sticker.StickerView;

/** The flip icon: mirrors the selected sticker left to right when the icon is released. */
public class FlipHandler implements StickerTouchHandler {
    @Override
    public void onDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.flipCurrentSticker(StickerView.FLIP_HORIZONTALLY);
    }
}
