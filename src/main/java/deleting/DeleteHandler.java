package deleting;

import android.view.MotionEvent;

import app.touch.StickerTouchHandler;
import com.caltetix.photo.editor.sticker.StickerView;

/** The delete icon: removes the selected sticker when the icon is released. */
public class DeleteHandler implements StickerTouchHandler {
    @Override
    public void onDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.removeCurrentSticker();
    }
}
