/*
 * Runnable that adds the given drawable sticker to the photo editor view through
 * addStickerImmediately, so the addition can be posted to run later.
 */
package app.sticker;

import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.sticker.StickerView;

public final class StickerInvalidateTask implements Runnable {
    public final StickerView editorView;
    public final Sticker sticker;

    public StickerInvalidateTask(PhotoEditorView editorView, DrawableSticker sticker) {
        this.editorView = editorView;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        editorView.addStickerImmediately(sticker);
    }
}
