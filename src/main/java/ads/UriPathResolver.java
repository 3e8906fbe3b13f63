/*
 * Maps a content or file Uri to a filesystem path, or returns null when none is found. On API 29
 * and above, document Uris from the external storage, downloads and media providers are rewritten
 * first: an external storage id becomes a path at once, while the other two become a query Uri,
 * the media one with an _id selection. A content Uri is then resolved by reading the _data column
 * of the first row of that query.
 */
package ads;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public final class UriPathResolver {

    public static String resolve(Context ctx, Uri uri) throws URISyntaxException {
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 29;
        String selection = null;
        String[] selectionArgs = null;
        // From API 29 on, document Uris are mapped to a file path or a media query.
        if (needToCheckUri && DocumentsContract.isDocumentUri(ctx.getApplicationContext(), uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // Example: a document id "primary:DCIM/a.jpg" gives "DCIM/a.jpg" appended to the
                // external storage root; the part before the colon is not used.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException for a non-numeric id, and since this
                // is outside the try it leaves the method.
                uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // A media type other than image, video or audio keeps the document Uri but still
                // filters by _id.
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;
            try {
                cursor = ctx.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                // Any exception in the query, including a null cursor, is caught and the method
                // returns null; the finally block closes the cursor on every path.
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

}
