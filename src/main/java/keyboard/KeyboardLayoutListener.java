package keyboard;

import android.view.ViewTreeObserver;

/** Re-measures the keyboard height whenever the provider's popup is laid out again. */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final KeyboardHeightProvider provider;

    public KeyboardLayoutListener(KeyboardHeightProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onGlobalLayout() {
        provider.measure();
    }
}
