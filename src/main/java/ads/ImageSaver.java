/*
 * Writes a Bitmap as an image file in shared Pictures storage and returns a File for it. On API 29
 * and above both methods insert a MediaStore row with a display name, MIME type and relative path
 * under Pictures. They then stream the compressed bitmap into that row's Uri and build the File
 * from the path that UriPathResolver.resolve gives for the Uri. Below API 29 they write straight
 * into the external Pictures directory and ask MediaScannerConnection to index the new file. The
 * newer branch reports failure by returning null, while the older branch lets IO exceptions reach
 * the caller.
 */
package ads;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.inapp.u0_2;

import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {
    public static File saveToGallery(CutOutActivity cutOutActivity, Bitmap bitmap, String fileName) throws IOException {
        FileOutputStream fileOutputStream = null;
        String path = null;

        // From API 29 the file is created through a MediaStore insert rather than through a File
        // path.
        if (Build.VERSION.SDK_INT >= 29) {
            // Without mounted external storage nothing is inserted and the caller gets null.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                return null;
            }
            try {
                String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "FotoMelon";
                ContentResolver contentResolver = cutOutActivity.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", fileName);
                contentValues.put("mime_type", "image/png");
                // relative_path places the image in Pictures/FotoMelon, and MediaStore uses it in
                // place of an absolute path.
                contentValues.put("relative_path", relativePath);
                Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // The path is resolved before writing and is the only source of the returned File,
                // so a null path here also ends in a null return.
                path = UriPathResolver.resolve(cutOutActivity, insert);
                fileOutputStream = (FileOutputStream) contentResolver.openOutputStream(insert);
                // A false result from compress clears path, so the caller gets null.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    path = null;
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                path = null;
                Log.e("File save exception", e.getMessage());
            } finally {
                // The stream is closed in finally, but an IOException thrown by close itself is
                // not caught and leaves the method.
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            if (path != null) {
                return new File(path);
            }
            return null;
        }

        // Before API 29 the file goes into the public Pictures directory, and mkdir creates only
        // that last directory, so its parent must already exist.
        String dir = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES;
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdir();
        }
        // The name comes from u0_2.c given fileName and the extension, and FileOutputStream
        // overwrites any existing file with the resulting name.
        File out = new File(dir, u0_2.c(fileName, ".png"));
        FileOutputStream fos = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();

        fos.close();
        // The scan starts after close, so the indexer sees the complete file. The client ignores
        // both callbacks, so the method returns without waiting for the scan.
        MediaScannerConnection.scanFile(cutOutActivity, new String[]{out.getAbsolutePath()}, null, new NoOpMediaScannerClient());
        return out;
    }

    /**
     * Follows the same flow as saveToGallery, with a caller-chosen folder on API 29 and above and
     * JPEG or WEBP output chosen from the context.
     */
    public static File saveJpeg(Context sketchActivity, Bitmap bitmap, String fileName, String folderName) throws IOException {
        String path = null;
        FileOutputStream fileOutputStream = null;

        if (Build.VERSION.SDK_INT >= 29) {
            if (!Environment.getExternalStorageState().equals("mounted")) {
                return null;
            }
            try {
                // A null folderName falls back to FotoMelon, the same folder that saveToGallery
                // uses.
                if (folderName == null) {
                    folderName = "FotoMelon";
                }
                String relativePath = Environment.DIRECTORY_PICTURES + File.separator + folderName;
                ContentResolver contentResolver = sketchActivity.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", fileName);
                contentValues.put("mime_type", "image/jpeg");
                contentValues.put("relative_path", relativePath);
                Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                path = UriPathResolver.resolve(sketchActivity, insert);
                fileOutputStream = (FileOutputStream) contentResolver.openOutputStream(insert);
                // WEBP is chosen only when the context is a TemplateBackgroundActivity and the
                // static isSavingSticker flag is set, and every other call gets JPEG. The MIME
                // type and display name set above stay the same in either case.
                if (!(sketchActivity instanceof TemplateBackgroundActivity) || !TemplateBackgroundActivity.isSavingSticker) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) path = null;
                } else {
                    if (!bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream)) path = null;
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                path = null;
                Log.e("File save exception", e.getMessage());
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            if (path != null) {
                return new File(path);
            }
            return null;
        }
        // The pre-29 branch does not read folderName and always writes into Pictures itself.
        String dir = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES;
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdir();
        }
        File out = new File(dir, u0_2.c(fileName, ".jpeg"));
        FileOutputStream fos = new FileOutputStream(out);

        // A null bitmap skips encoding, but the file has already been created by then, so an empty
        // file is scanned and returned.
        if (bitmap != null) {
            if (!(sketchActivity instanceof TemplateBackgroundActivity) || !TemplateBackgroundActivity.isSavingSticker) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos);
            }
        }
        fos.flush();
        fos.close();
        // The anonymous client ignores both callbacks, just like NoOpMediaScannerClient.
        MediaScannerConnection.scanFile(sketchActivity, new String[]{out.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
            public final void onMediaScannerConnected() {
            }

            @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
            public final void onScanCompleted(String scannedPath, Uri uri) {
            }
        });
        return out;

    }
}
