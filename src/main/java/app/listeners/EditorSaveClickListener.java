package app.listeners;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

import ads.AdManager;
import app.dialog.PrefsHelper;
import app.sticker.DrawableSticker;

/**
 * Type 0 saves the PhotoEditorActivity's picture with its stickers and opens the share screen; an
 * unpaid user's picture gets the watermark as a sticker, as the watermark view shows it;
 * any other type expects a TemplateCollageActivity and closes its exit dialog to go on editing.
 */
public final class EditorSaveClickListener implements View.OnClickListener {
    public final PermissionResultActivity host;
    public final int type;

    public EditorSaveClickListener(PermissionResultActivity host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            PhotoEditorActivity activity = (PhotoEditorActivity) host;
            if (!PrefsHelper.getState() && AdManager.watermarkEnabled && !activity.watermarkRemoved) {
                DrawableSticker watermark = new DrawableSticker(new BitmapDrawable(activity.getResources(),
                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark_rect)));
                watermark.drawable.setAlpha(100);
                activity.editorView.addStickerImmediately(watermark);
            }
            activity.new SaveAndShareTask().execute();
        } else {
            TemplateCollageActivity activity = (TemplateCollageActivity) host;
            activity.exitDialog.dismiss();
            activity.exitShown = false;
            AppOpenManager.dialogDismissed = true;
        }
    }
}
