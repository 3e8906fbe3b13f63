package ads;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Serves where a scan-completed listener is required. The path and uri are ignored.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Called when the media scan is completed; nothing to do
    }

}
