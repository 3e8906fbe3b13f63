/*
 * Animator listener that sets the activity's addImageAnimation view to GONE when the animation
 * ends, which also frees its layout space; the start, cancel and repeat callbacks do nothing.
 */
package app.listeners;

import android.animation.Animator;
import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class HideOnAnimationEndListener implements Animator.AnimatorListener {

    public final TemplateBgActivity activity;

    public HideOnAnimationEndListener(TemplateBgActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animator animation) { }
    @Override public void onAnimationEnd(Animator animation) { activity.addImageAnimation.setVisibility(View.GONE); }
    @Override public void onAnimationCancel(Animator animation) { }
    @Override public void onAnimationRepeat(Animator animation) { }
}
