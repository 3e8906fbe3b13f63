/*
 * Keeps the photo editor in step with sticker events. The alpha seek bar is shown at the sticker's
 * alpha on progress and color reset, and hidden on delete and touch end. Editing a text sticker
 * opens TextEditorActivity with its text, and other events are ignored apart from a log line at
 * drag end.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import app.sticker.Sticker;
import text.TextSticker;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import com.caltetix.photo.editor.sticker.StickerView;

public final class PhotoEditorStickerListener implements StickerView.StickerEventListener {
    private final PhotoEditorActivity activity;

    public PhotoEditorStickerListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override public void onStickerDeleted() {
        activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onStickerDragEnd(Sticker sticker) {
        Log.i("onStickerDragFinished", "Sticker");
    }

    @Override
    public void onStickerTouchEnd(Sticker sticker) {
        activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onTextStickerEdit(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            // Non-text stickers are ignored. The sticker becomes the handling sticker before
            // TextEditorActivity starts with request code 568 and the text under "ptext".
            activity.editorView.setHandlingSticker(sticker);
            Intent intent = new Intent(activity, TextEditorActivity.class);
            intent.putExtra("ptext", ((TextSticker) sticker).text);
            activity.startActivityForResult(intent, 568);
        }
    }

    @Override
    public void onStickerColorReset(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).textColor = Color.RED;
            activity.editorView.refreshSticker(sticker);
            activity.editorView.invalidate();
        }
        activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }

    @Override public void onStickerTouched() {}
    @Override public void onStickerReleased() {}
    @Override public void onStickerFlipped() {}
    @Override public void onStickerAdded(Sticker sticker) {}
    @Override public void onStickerRotated(Sticker sticker) {}
    @Override public void onStickerDragStart(Sticker sticker) {}
    @Override public void onStickerProgress(Sticker sticker) {
        // Shows the bar at the sticker's current alpha, as onStickerColorReset does.
        activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }
}
