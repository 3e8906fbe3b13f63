package textedit;

import android.view.MotionEvent;

import app.touch.StickerTouchHandler;
import com.caltetix.photo.editor.sticker.StickerView;

/** The edit icon: asks the screen to edit the selected sticker (text stickers open the text editor). */
public class EditHandler implements StickerTouchHandler {
    @Override
    public void onDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.editCurrentSticker();
    }
}
