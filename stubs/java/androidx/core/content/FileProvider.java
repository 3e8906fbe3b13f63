// Stand-in for androidx FileProvider: gives a content Uri (authority/root/relative path) for a file under one
// of the roots that the provider's android.support.FILE_PROVIDER_PATHS meta-data names (files-path, cache-path,
// external-files-path, external-path), and serves it back through the app's ContentResolver.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FileProvider extends ContentProvider {
    /** The roots of the paths file that the provider with this authority names in its meta-data. */
    private static String[][] roots(Context context, String authority) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null || info.metaData == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        List<String[]> roots = new ArrayList<>();
        try (XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.support.FILE_PROVIDER_PATHS"))) {
            for (int type = xml.next(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
                File base = type != XmlPullParser.START_TAG ? null
                        : xml.getName().equals("files-path") ? context.getFilesDir()
                        : xml.getName().equals("cache-path") ? context.getCacheDir()
                        : xml.getName().equals("external-files-path") ? context.getExternalFilesDir(null)
                        : xml.getName().equals("external-path") ? android.os.Environment.getExternalStorageDirectory() : null;
                if (base != null) {
                    String path = xml.getAttributeValue(null, "path");
                    roots.add(new String[]{xml.getAttributeValue(null, "name"), new File(base, path == null ? "." : path).getAbsolutePath()});
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return roots.toArray(new String[0][]);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        for (String[] root : roots(context, authority)) {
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
        for (String[] root : roots(getContext(), uri.getAuthority())) {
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
