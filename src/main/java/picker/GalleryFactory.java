package picker;

import android.app.Activity;

import gallery.GallerySheet;

/**
 * Makes the home screen's collage picker sheet and shows it.
 */
public final class GalleryFactory {
    private GalleryFactory() {
    }

    public static GallerySheet create(Activity activity) {
        GallerySheet sheet = new GallerySheet(activity);
        sheet.show();
        return sheet;
    }
}
