package app.sticker;

import com.caltetix.photo.editor.sticker.StickerView;

public final class StickerUpdateTask implements Runnable {
    public final StickerView view;
    public final Sticker sticker;
    public final int action;

    public StickerUpdateTask(StickerView view, Sticker sticker) {
        this.view = view;
        this.sticker = sticker;
        // Tasks built by this constructor always use action 1, the centre position of
        // StickerView.addStickerImmediately.
        this.action = 1;
    }

    @Override
    public void run() {
        view.addStickerImmediately(sticker, action);
    }
}
