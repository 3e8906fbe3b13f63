/*
 * createCameraIntent must run first. It makes an empty JPEG file, records its path in
 * selectedPhotos and returns a capture intent that writes there through a FileProvider URI.
 * refresh then asks the media scanner to index that path once the camera app has returned.
 */
package camera;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/** Builds the camera capture intent into a new file and keeps that file's path for the editor. */
public final class CameraHelper {
    private final Activity activity;
    public String selectedPhotos;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public Intent createCameraIntent() throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir gives null when shared storage is unavailable, so the app's
            // internal storage is used instead.
            dir = new File(activity.getFilesDir(), "Pictures");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // createTempFile adds a random part to the name, so two captures in the same millisecond
        // still get separate files.
        File photo = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        selectedPhotos = photo.getAbsolutePath();
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Lets the media store index the captured photo. */
    public void refresh() {
        if (selectedPhotos != null) {
            MediaScannerConnection.scanFile(activity, new String[]{selectedPhotos}, null, null);
        }
    }
}
