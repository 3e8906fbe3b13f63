/*
 * Gives MediaScannerConnection.scanFile a client whose connect and scan-completed callbacks do
 * nothing, so the caller starts a scan without waiting for or reacting to its result.
 */
package ads;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NoOpMediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
    @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
    public final void onMediaScannerConnected() {
    }

    @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
    public final void onScanCompleted(String path, Uri uri) {
    }
}
