/*
 * Downloads two files in sequence into the assets directory, the first URL into a "filter" folder
 * and the second into an "overlay" folder, and reports one combined boolean to the callback.
 * doInBackground skips all work when l_2.w(context) returns false. Otherwise both downloadFile
 * calls must return normally for status to become "true".
 */
package asset.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.caltetix.photo.editor.activities.PresetLoadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.download.DownloadCallback;

public final class FilterOverlayDownloadTask extends AsyncTask<String, String, String> {

    public String filePath;
    public String status = "";
    public Context context;
    public String fileName;
    public String secondFileName;
    public DownloadCallback callback;


    /**
     * The PresetLoadCallback is stored in a DownloadCallback field, so onPostExecute reaches it
     * only through onComplete.
     */
    public FilterOverlayDownloadTask(Context context, String fileName, String secondFile, PresetLoadCallback callback) {
        this.context = context;
        this.fileName = fileName;
        this.secondFileName = secondFile;

        this.callback = callback;

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String... f_url) {

        if (!androidx.activity.l_2.w(context)) {
            status = "false";
        } else {

            try {
                downloadFile(f_url[0], fileName, "filter");
                // Reached only after the first download finished; a failure there skips this one,
                // and an argument array shorter than two fails here and lands in the catch.
                downloadFile(f_url[1], secondFileName, "overlay");

                status = "true";

            } catch (Exception e) {
                status = "false";
            }

        }
        return null;
    }

    /**
     * Shared by both downloads; it overwrites filePath on each call, so after success the field
     * holds the overlay file's path, and every exception propagates to doInBackground.
     */
    public final void downloadFile(String f_url, String fileName, String overlayDir) throws Exception {

        URL url = new URL(app.network.ServerAddress.rewrite(f_url));
        URLConnection conection = url.openConnection();
        conection.connect();

        // input stream to read file - with 8k buffer
        InputStream input = new BufferedInputStream(url.openStream());
        try {

        File directory = androidx.activity.l_2.t(context, "assets");
        String mDirPath = directory.getAbsolutePath();

        filePath = mDirPath + "/" + overlayDir + "/" + fileName;

        File folderTocreate = new File(mDirPath + "/" + overlayDir);
        checkInside(directory, folderTocreate.getPath());
        checkInside(directory, filePath);
        // mkdirs runs only after both path checks pass; with overlayDir "filter" and fileName
        // "a.png" the file lands at assets/filter/a.png.
        folderTocreate.mkdirs();

        // The inner finally closes the output and the outer one closes the input, so both close
        // whether the copy succeeds or throws.
        OutputStream output = new FileOutputStream(filePath);
        try {

        byte data[] = new byte[1024];

        int count;
        while ((count = input.read(data)) != -1) {
            output.write(data, 0, count);
        }

        } finally {
        output.close();
        }

        } finally {
        // closing streams
        input.close();
        }

    }

    private static void checkInside(File base, String path) throws IOException {
        String basePath = base.getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        if (!target.equals(basePath) && !target.startsWith(basePath + File.separator)) {
            throw new IOException("Path outside of asset directory: " + path);
        }
    }

    @Override
    public final void onProgressUpdate(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
    }

    @Override
    public final void onPostExecute(String file_url) {
        callback.onComplete((status.equalsIgnoreCase("true") ? true : false));

    }

}
