/*
 * Downloads two URLs in order into one folder under the assets directory, as firstFileName and
 * secondFileName, and passes one boolean to the DownloadCallback. doInBackground does nothing when
 * l_2.w(context) returns false. Otherwise status is "true" only when both downloadFile calls
 * return without throwing.
 */
package asset.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.activity.l_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.download.DownloadCallback;

public final class MultiFileDownloadTask extends AsyncTask<String, String, String> {

    public String secondFileName, firstFileName, folder;
    public String status = "";
    public Context context;
    public String filePath;
    public DownloadCallback callback;


    public MultiFileDownloadTask(Context context, String folderName, String firstFileName, String secondFileName, DownloadCallback callback) {
        this.context = context;
        this.secondFileName = secondFileName;
        this.firstFileName = firstFileName;
        this.folder = folderName;
        this.callback = callback;

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String... f_url) {

        if (!l_2.w(context)) {
            status = "false";
        } else {

            try {
                downloadFile(f_url[0], firstFileName);
                // Runs only after the first file is fully written; if this one fails, the first
                // file stays on disk while the callback still receives false.
                downloadFile(f_url[1], secondFileName);


                status = "true";

            } catch (Exception e) {
                status = "false";
            }

        }
        return null;
    }

    /**
     * Each call rewrites its URL, opens its own connection and stream, and overwrites filePath, so
     * the field ends with the second file's path.
     */
    public final void downloadFile(String f_url, String fileName) throws Exception {

        URL url = new URL(app.network.ServerAddress.rewrite(f_url));
        URLConnection conection = url.openConnection();
        conection.connect();

        // input stream to read file - with 8k buffer
        InputStream input = new BufferedInputStream(url.openStream());
        try {

        File directory = l_2.t(context, "assets");
        String mDirPath = directory.getAbsolutePath();

        filePath = mDirPath + "/" + folder + "/" + fileName;

        File folderTocreate = new File(mDirPath + "/" + folder);
        // The folder and the file are each checked against the assets root before mkdirs; a folder
        // of "../x" is rejected before any directory is made.
        checkInside(directory, folderTocreate.getPath());
        checkInside(directory, filePath);
        folderTocreate.mkdirs();

        // Nested finally blocks close the output and then the input on both the normal and the
        // exception path.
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

        callback.onComplete(status.equalsIgnoreCase("true") ? true : false);

    }

}
