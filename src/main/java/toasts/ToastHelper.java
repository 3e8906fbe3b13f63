package toasts;

import android.widget.Toast;

import java.lang.ref.WeakReference;

/** The one error toast the photo editor reuses, with the activity it was made for. */
public final class ToastHelper {
    public static WeakReference contextRef;
    public static Toast toast;

    private ToastHelper() {
    }
}
