/*
 * On click, hides TemplateBorderActivity's addStickerImage and passes its stickerListWrapper to
 * the activity's slideUp; the clicked view is not used.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBorderActivity;

public final class TemplateBorderClickListener implements View.OnClickListener {

    public final TemplateBorderActivity activity;

    public TemplateBorderClickListener(TemplateBorderActivity templateBorderActivity) {
        this.activity = templateBorderActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.addStickerImage.setVisibility(View.GONE);
        activity.slideUp(activity.stickerListWrapper);
    }
}
