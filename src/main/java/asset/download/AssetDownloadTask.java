/*
 * Downloads one URL, after rewriting it through ServerAddress, into assets/<folderName>/<fileName>
 * on a background thread and reports the outcome to a DownloadCallback. doInBackground records the
 * outcome in the status string, and onPostExecute turns that string into a boolean. checkInside
 * must accept both the folder and the file path before anything is written. If l_2.w(context)
 * returns false, no network or file work happens and the callback receives false.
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
import app.network.ServerAddress;

public final class AssetDownloadTask extends AsyncTask<String, String, String> {

    public String fileName, folderName;
    public String status = "";
    public Context context;
    public String filePath;
    /**
     * Receives true only when status equals "true"; status starts empty, so a task whose
     * background work never set it reports false.
     */
    public DownloadCallback callback;

    public AssetDownloadTask(Context context, String folderName, String fileName, DownloadCallback callback) {
        this.context = context;
        this.fileName = fileName;
        this.folderName = folderName;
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

            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(ServerAddress.rewrite(f_url[0]));
                URLConnection conection = url.openConnection();
                conection.connect();

                // Get file length
                conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream());

                File directory = l_2.t(context, "assets");
                String mDirPath = directory.getAbsolutePath();
                // Built from the absolute path of the File returned for "assets", so a folderName
                // "fonts" with fileName "a.ttf" ends in assets/fonts/a.ttf.
                filePath = mDirPath + "/" + folderName + "/" + fileName;

                File folder2 = new File(mDirPath + "/" + folderName);
                // Both checks run before mkdirs, so a name containing ".." that resolves outside
                // the assets root throws before any directory is created.
                checkInside(directory, folder2.getPath());
                checkInside(directory, filePath);
                folder2.mkdirs();

                output = new FileOutputStream(filePath);

                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.close();

                // closing streams
                input.close();

                status = "true";

            } catch (Exception e) {
                // Any exception, whether a rejected path, a network error or a write error, ends
                // the task as a failure; a partly written file is not removed.
                status = "false";
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
            }

        }
        return null;
    }

    /**
     * Compares canonical paths so ".." and links are resolved first: with base /x/assets,
     * /x/assets/../y becomes /x/y and is rejected, and adding the separator keeps a sibling such
     * as /x/assets2 from matching.
     */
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
