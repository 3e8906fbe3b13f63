package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** Reads the EXIF orientation tag (1 to 8, 0 when absent or unreadable) of a picture stream. */
public final class ExifReader {
    private final InputStream stream;

    public ExifReader(InputStream stream) {
        this.stream = stream;
    }

    public int readOrientation() {
        try (InputStream in = stream) {
            return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
