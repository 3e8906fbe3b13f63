package app.touch;

import android.view.MotionEvent;

import com.caltetix.photo.editor.sticker.StickerView;

/** What a sticker's corner icon does while it is pressed, dragged and released. */
public interface StickerTouchHandler {
    void onDown(StickerView stickerView, MotionEvent motionEvent);

    void onMove(StickerView stickerView, MotionEvent motionEvent);

    void onUp(StickerView stickerView, MotionEvent motionEvent);
}
