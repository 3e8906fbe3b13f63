package imaging;

import android.app.Activity;

import gallery.ImagePicker;

/**
 * Makes the multi-photo picker over the host activity's own content view (its layout holds the
 * picker's album list, grid, count and Done button).
 */
public final class PickerFactory {
    private PickerFactory() {
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity, activity.findViewById(android.R.id.content));
    }
}
