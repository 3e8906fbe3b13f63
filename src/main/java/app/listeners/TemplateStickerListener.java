/*
 * Connects the text editor fragment to TemplateBorderActivity: a saved text style becomes a new
 * TextSticker on the sticker view, and cancelling leaves the screen when no sticker has been
 * placed yet.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.TemplateBorderActivity;

import app.editor.fragments.TextFragment;
import text.ShadowPresets;
import text.TextSticker;

// TemplateBorderActivity text edit callback
public final class TemplateStickerListener implements TextFragment.TextEditCallback {
    public final TemplateBorderActivity activity;

    public TemplateStickerListener(TemplateBorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSave(ShadowPresets presets) {
        this.activity.stickerView.addSticker(new TextSticker(activity.getApplicationContext(), presets));
    }

    @Override
    public final void onCancel() {
        // With at least one sticker already placed, cancelling does nothing here.
        if(activity.stickerView.getStickers().isEmpty()){
            activity.onBackPressed();
        }
    }
}
