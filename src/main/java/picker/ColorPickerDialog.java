package picker;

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
 * An invisible full-height popup over the activity that measures how much of the screen the soft
 * keyboard covers (for the colour panel and text tools to sit above it) and tells its observers
 * when that height changes. start() shows it once the activity's window exists; dismiss() hides it.
 */
public class ColorPickerDialog extends PopupWindow {
    /** Told the keyboard's height in pixels (0 when hidden) and the screen orientation. */
    public interface KeyboardHeightObserver {
        void onKeyboardHeightChanged(int height, int orientation);
    }

    public final Activity activity;
    public final View popupView;
    public final View parentView;
    public final List observers = new ArrayList();
    private int keyboardHeight;

    public ColorPickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    /** Shows the popup as soon as the activity's window is attached. */
    public void start() {
        if (isShowing() || activity.isFinishing()) {
            return;
        }
        if (parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            parentView.post(this::start);
        }
    }

    /** Works out the keyboard's height from the part of the screen the popup still sees. */
    public void handleOnGlobalLayout() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int height = Math.max(0, screenHeight - visible.bottom);
        if (height == keyboardHeight) {
            return;
        }
        keyboardHeight = height;
        int orientation = activity.getResources().getConfiguration().orientation;
        for (Object observer : observers) {
            if (observer instanceof KeyboardHeightObserver) {
                ((KeyboardHeightObserver) observer).onKeyboardHeightChanged(height, orientation);
            }
        }
    }
}
