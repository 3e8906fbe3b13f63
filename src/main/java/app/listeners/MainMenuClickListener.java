/*
 * Shared click handler whose action is chosen by the type given at construction. On each click,
 * target is downcast to the activity that matches that type, so pairing a type with the wrong
 * activity fails with a ClassCastException at click time rather than at construction.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

/**
 * Combined View.OnClickListener for MainActivity, PhotoEditorAllActivity, and TemplateBgFrameActivity.
 * Three variants:
 * 1 - MainActivity: trigger appUpdateManager.b()
 * 2 - PhotoEditorAllActivity: hide addStickerView + slideUp(stickerListLayout)
 * other - TemplateBgFrameActivity: dismiss exitDialog + set AppOpenManager.canShowAd=true + exitShown=false
 */
public final class MainMenuClickListener implements View.OnClickListener {


    public final int type;
    /**
     * Typed as PermissionResultActivity so one field can hold any of the three activities; each
     * branch casts it to its own type.
     */
    public final PermissionResultActivity target;

    public MainMenuClickListener(PermissionResultActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

                switch (this.type) {
                    case 1: {
                        MainActivity mainActivity = (MainActivity)this.target;
                        z9.b_2 ua = mainActivity.appUpdateManager;
                        // With no update manager set, the click reaches break and does nothing.
                        if(ua != null) {
                            ua.b();
                            return;
                        }

                        break;
                    }
                    case 2: {
                        PhotoEditorAllActivity photoEditorAllActivity = (PhotoEditorAllActivity)this.target;
                        photoEditorAllActivity.addStickerView.setVisibility(View.GONE);
                        // The add-sticker view is hidden before the sticker list layout is slid.
                        photoEditorAllActivity.slideUp(photoEditorAllActivity.stickerListLayout);
                        return;
                    }
                    // Any type other than 1 or 2, including 0 or a negative value, lands here.
                    // Besides dismissing the dialog, it sets the static AppOpenManager.canShowAd
                    // flag, which every screen sees, and resets the activity's exitShown flag to
                    // false.
                    default: {
                        TemplateBgFrameActivity templateBgFrameActivity = (TemplateBgFrameActivity)this.target;
                        templateBgFrameActivity.exitDialog.dismiss();
                        AppOpenManager.canShowAd = true;
                        templateBgFrameActivity.exitShown = false;
                    }
                }

    }
}
