/*
 * Hides the activity's addImageAnimation view when the animator it listens to ends; start, cancel
 * and repeat are ignored.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class TemplateFrameAnimationListener implements Animator.AnimatorListener {
    private final TemplateBgFrameActivity activity;

    public TemplateFrameAnimationListener(TemplateBgFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android's Animator calls onAnimationEnd after a cancel as well, so a cancelled animation
        // also hides the view.
        activity.addImageAnimation.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
