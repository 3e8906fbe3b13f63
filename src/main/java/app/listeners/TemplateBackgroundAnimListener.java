/*
 * Animator listener that hides the activity's add-image animation view when an animation ends.
 * Android also calls onAnimationEnd after a cancel, so cancelling hides the view too.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundAnimListener implements Animator.AnimatorListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundAnimListener(TemplateBackgroundActivity act) {
        this.activity = act;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE removes the view from layout, not only from sight.
        activity.addImageAnimation.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
