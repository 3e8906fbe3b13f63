// Stand-in for androidx core's ViewPropertyAnimatorCompat (renamed package): wraps a view's animator.
package views;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimator {
    public final ViewPropertyAnimator animator;

    public ViewAnimator(View view) {
        this.animator = view.animate();
    }
}
