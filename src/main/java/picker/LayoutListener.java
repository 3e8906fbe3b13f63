package picker;

import android.view.ViewTreeObserver;

/** Passes the keyboard popup's layout changes to its dialog. */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ColorPickerDialog dialog;

    public LayoutListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        dialog.handleOnGlobalLayout();
    }
}
