/*
 * Downloads a sticker zip while logging percent progress, saves it in the folder returned for its
 * subfolder path, extracts it there with ZipExtractor and deletes the zip. It then tells the
 * callback whether every step succeeded. The constructor sets subfolder to "stickers", so with
 * that value the folder path is "assets/stickers". There is no connectivity check before the
 * download.
 */
package asset.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.activity.l_2;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import ads.ZipExtractor;

import app.download.DownloadCallback;

import app.editor.adapter.StickerDownloadCallback;

public final class StickerZipDownloadTask extends AsyncTask<String, String, String> {

    public String zipPath, extractDir;
    public String status = "";
    public Context context;
    public String subfolder, zipName;
    public DownloadCallback callback;


    /**
     * Takes a StickerDownloadCallback but stores it as a DownloadCallback, and fixes subfolder to
     * "stickers".
     */
    public StickerZipDownloadTask(Context context, String zipName, StickerDownloadCallback callback) {
        this.context = context;
        this.subfolder = "stickers";
        this.zipName = zipName;
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String... f_url) {

            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(app.network.ServerAddress.rewrite(f_url[0]));
                URLConnection conection = url.openConnection();
                conection.connect();

                // Get file length
                int lenghtOfFile = conection.getContentLength();

                input = new BufferedInputStream(url.openStream());

                File directory = l_2.t(context, "assets");
                String mDirPath = directory.getAbsolutePath();

                // Creates a stickers folder directly under the assets root, separately from the
                // folder obtained for extraction below.
                String folderTocreate = mDirPath + "/stickers";
                File sdcard = new File(folderTocreate);
                sdcard.mkdirs();


                // "all" maps to the assets root itself; any other value, such as "stickers", maps
                // to assets/<subfolder>.
                String folderPath = subfolder.equalsIgnoreCase("all") ? "assets" : "assets/" + subfolder;
                File folder2 = l_2.t(context, folderPath);
                extractDir = folder2.getAbsolutePath();
                zipPath = extractDir + "/" + zipName + ".zip";
                // extractDir is checked against the assets root and the zip path against
                // extractDir, so a zipName such as "../../x" is rejected before the file is
                // opened.
                checkInside(directory, extractDir);
                checkInside(folder2, zipPath);
                output = new FileOutputStream(zipPath);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Progress is total bytes times 100 over the reported length: 512 of 2048
                    // bytes gives 25; total is a long, so the product is computed in long.
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    output.write(data, 0, count);
                }

                output.close();

                // closing streams
                input.close();

                // Extraction starts only after both streams are closed, so the zip is complete on
                // disk, and the zip is deleted only when unzip returns without throwing.
                ZipExtractor zipExtractor = new ZipExtractor(zipPath, extractDir);
                zipExtractor.unzip();

                new File(zipPath).delete();

                status = "true";

            } catch (Exception e) {
                status = "false";
            } finally {
                // closeQuietly skips null and ignores close failures, so streams already closed in
                // the try, or never opened, raise nothing here.
                closeQuietly(output);
                closeQuietly(input);
            }

        return null;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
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
