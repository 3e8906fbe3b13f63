/*
 * Reacts to StickerView events for PhotoEditorAllActivity. Progress, drag-end, reset and
 * progress-hidden events show or hide the activity's alpha seek bar and set it to the sticker's
 * alpha. A reset also turns a text sticker red and redraws it, and a text-edit request opens
 * TextEditorActivity with the sticker's text. The other events are ignored.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import app.sticker.Sticker;
import text.TextSticker;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import com.caltetix.photo.editor.sticker.StickerView;

public final class StickerEventListener implements StickerView.StickerListener
{
    public final PhotoEditorAllActivity activity;

    public StickerEventListener(PhotoEditorAllActivity editorAllActivity)
    {
        this.activity = editorAllActivity;
    }

    @Override
    public final void onStickerAdded(Sticker sticker) {
    }

    @Override
    public final void onStickerDeleted(Sticker sticker) {
    }

    @Override
    public final void onProgressHidden() {
        this.activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public final void onStickerProgress(Sticker sticker) {
        this.activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        // The bar starts at the sticker's current alpha, so moving it carries on from that value
        // rather than jumping.
        this.activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public final void onStickerDragEnd(Sticker sticker) {
        this.activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public final void onStickerTouchUp() {
    }

    @Override
    public final void onStickerReset(Sticker sticker) {
        // Only text stickers are recolored and refreshed. Every sticker still gets the seek bar
        // shown at its alpha. invalidate follows refreshSticker so the view redraws with the new
        // color.
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).textColor = Color.RED;
            this.activity.photoEditorView.refreshSticker(sticker);
            this.activity.photoEditorView.invalidate();
        }
        this.activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        this.activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public final void onStickerFlipped(Sticker sticker) {
    }

    @Override
    public final void onStickerLayerChanged() {
    }

    @Override
    public final void onStickerTextEdit(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            // The sticker is marked on photoEditorView before leaving. The edited text comes back
            // to the activity's onActivityResult under request code 568. Stickers that aren't text
            // stickers are ignored.
            this.activity.photoEditorView.setHandlingSticker(sticker);
            Intent intent = new Intent(this.activity, TextEditorActivity.class);
            intent.putExtra("ptext", textSticker.text);
            this.activity.startActivityForResult(intent, 568);
        }
    }

    @Override
    public final void onStickerSelected(Sticker sticker) {
    }

    @Override
    public final void onStickerViewEmpty() {
    }
}
