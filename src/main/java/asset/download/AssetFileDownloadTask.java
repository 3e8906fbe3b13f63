/*
 * Downloads the first URL argument, rewritten through ServerAddress, straight into the assets
 * directory as fileName, with no connectivity check, no subfolder and no callback. The outcome is
 * kept only in the public status and filePath fields, and onPostExecute takes no action on either.
 */
package asset.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.activity.l_2;
import app.network.ServerAddress;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class AssetFileDownloadTask extends AsyncTask<String, String, String> {

    public String fileName;
    public String status = "";
    public Context context;
    public String filePath;

    public AssetFileDownloadTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String... f_url) {

            int count;
            try {
                URL url = new URL(ServerAddress.rewrite(f_url[0]));
                URLConnection conection = url.openConnection();
                conection.connect();

                // Get file length
                conection.getContentLength();

                // input stream to read file - with 8k buffer
                try (InputStream input = new BufferedInputStream(url.openStream())) {

                // This runs inside the input's try-with-resources, so the stream is closed even if
                // the path check or the copy throws.
                File directory = l_2.t(context, "assets");
                String mDirPath = directory.getAbsolutePath();
                filePath = mDirPath + "/" + fileName;
                // No folder is created, so fileName must name a file directly under assets; a name
                // such as "../x" resolves outside and is rejected before the file is opened.
                checkInside(directory, filePath);
                // The output's own try-with-resources closes it before the input, whether or not
                // the copy completes.
                try (OutputStream output = new FileOutputStream(filePath)) {

                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.close();
                }

                // closing streams
                input.close();
                }

                status = "true";

            } catch (Exception e) {
                // Any failure, including a rejected path, only sets status to "false"; nothing
                // else is reported.
                status = "false";
            }

        return null;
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
        if (status.equalsIgnoreCase("true")) {

        }
    }

}
