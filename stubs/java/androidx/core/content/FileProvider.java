// Stand-in for androidx FileProvider: gives a content Uri (authority/root/relative path) for a file under the
// app's files, cache or external folders, and serves it back through the app's ContentResolver.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    private static String[][] roots(Context context) {
        File external = context.getExternalFilesDir(null);
        File externalCache = context.getExternalCacheDir();
        return new String[][]{
                {"files", context.getFilesDir().getAbsolutePath()},
                {"cache", context.getCacheDir().getAbsolutePath()},
                {"external_files", external == null ? null : external.getAbsolutePath()},
                {"external_cache", externalCache == null ? null : externalCache.getAbsolutePath()},
                {"external", android.os.Environment.getExternalStorageDirectory().getAbsolutePath()},
        };
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        for (String[] root : roots(context)) {
            if (root[1] == null) continue;
            String base;
            try {
                base = new File(root[1]).getCanonicalPath();
            } catch (IOException e) {
                continue;
            }
            if (path.startsWith(base + File.separator)) {
                return new Uri.Builder().scheme("content").authority(authority).appendPath(root[0])
                        .appendEncodedPath(Uri.encode(path.substring(base.length() + 1), "/")).build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    /** Shrunk getUriForFile. */
    public static Uri b(Context context, File file, String authority) {
        return getUriForFile(context, authority, file);
    }

    File fileFor(Uri uri) throws FileNotFoundException {
        java.util.List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) throw new FileNotFoundException(uri.toString());
        for (String[] root : roots(getContext())) {
            if (root[0].equals(segments.get(0)) && root[1] != null) {
                File file = new File(root[1], uri.getPath().substring(segments.get(0).length() + 2));
                try {
                    if (!file.getCanonicalPath().startsWith(new File(root[1]).getCanonicalPath() + File.separator)) break;
                } catch (IOException e) {
                    break;
                }
                return file;
            }
        }
        throw new FileNotFoundException("No root for " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
