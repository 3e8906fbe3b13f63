/*
 * Measures the soft keyboard's height with a zero-width popup that spans the window height. The
 * constructor sets the popup to resize with the keyboard and hooks KeyboardLayoutListener to its
 * layout. start() shows it over the content view, and each relayout calls measure(), which reports
 * to every registered observer. Observers are added straight to the public list, and they hear
 * every layout pass, even when the height is unchanged.
 */
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * An invisible full-height popup over the activity that resizes with the soft keyboard; the
 * difference between the screen and its visible frame is the keyboard height, sent to the observers.
 */
public final class KeyboardHeightProvider extends PopupWindow {
    public final List<KeyboardHeightObserver> observers = new ArrayList<>();
    public final View parentView;
    public final View popupView;
    public final Activity activity;

    public interface KeyboardHeightObserver {
        void onKeyboardHeightChanged(int height);
    }

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = new View(activity);
        setContentView(popupView);
        // Adjust-resize makes the popup's visible frame shrink when the keyboard opens, and that
        // shrinking is what measure reads.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup from covering the activity while it still spans the full
        // height.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    /** Shows the popup once the activity's window exists. */
    public void start() {
        // The token is null until the activity's window is attached, so an early call shows
        // nothing and start must be called again later.
        if (!isShowing() && parentView != null && parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    void measure() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // A 2000 px screen whose visible frame ends at 1200 gives 800. No clamp or baseline is
        // applied to the result.
        int height = screenHeight - visible.bottom;
        for (KeyboardHeightObserver observer : observers) {
            observer.onKeyboardHeightChanged(height);
        }
    }
}
