/*
 * Click handler shared by two host activities, with type choosing the host cast. Type 0 closes
 * PhotoEditorAllActivity after dismissing its exit dialog. Any other type builds a text fragment
 * for a TemplateBorderActivity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.TemplateBorderActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

import app.editor.fragments.TextFragment;

public final class PhotoEditorTemplateClickListener implements View.OnClickListener {
    public final int type;
    public final PermissionResultActivity host;

    public PhotoEditorTemplateClickListener(PermissionResultActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Each branch casts host to its own activity type, so a mismatched host throws
        // ClassCastException.
        switch (type) {
            case 0:
                PhotoEditorAllActivity host = (PhotoEditorAllActivity) this.host;
                host.exitDialog.dismiss();
                // The shown flag is cleared together with the dismiss, so the flag matches the
                // dialog's state.
                host.exitDialogShown = false;
                // skipAppOpen is set before the activity finishes.
                AppOpenManager.skipAppOpen = true;
                ((PhotoEditorAllActivity) host).currentTool = null;
                host.finish();
                host.
                        finish();
                break;
            default:
                // Any type other than 0 needs a TemplateBorderActivity host.
                TemplateBorderActivity host1 = (TemplateBorderActivity) this.host;
                TextFragment textFragment = TextFragment.newInstance(host1);
                // The callback is bound to the same host activity, so the fragment's results are
                // handled there.
                textFragment.callback = new TemplateStickerListener(host1);
                break;
        }

    }
}
