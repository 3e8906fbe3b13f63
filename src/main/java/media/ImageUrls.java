package media;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Builds the address a gallery picture is loaded from.
 */
public final class ImageUrls {
    private ImageUrls() {
    }

    /**
     * The file itself when a path is known, else the picture's MediaStore entry. The orientation
     * is not part of the address.
     */
    public static Uri build(long id, int orientation, String path) {
        if (path != null && path.length() > 0) {
            return Uri.fromFile(new File(path));
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }
}
