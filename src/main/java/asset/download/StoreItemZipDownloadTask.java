/*
 * Downloads a store item's zip, extracts it into the assets folder for its subfolder and deletes
 * the zip, while driving a CircularProgressIndicator and a Button. onPreExecute shows the
 * LoadingDialog when one exists. onProgressUpdate moves the indicator to each percent string that
 * doInBackground publishes. onPostExecute reads status to update the dialog, indicator and button.
 * There is no completion callback, so these views are the task's only output.
 */
package asset.download;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.activity.l_2;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import ads.LoadingDialog;

import ads.ZipExtractor;
import app.network.ServerAddress;

public final class StoreItemZipDownloadTask extends AsyncTask<String, String, String> {

    public String zipPath, extractDir;
    public String status = "";
    public Context context;
    public String subfolder, zipName;
    public LoadingDialog dialog;
    public CircularProgressIndicator progressIndicator;
    public Button button;


    public StoreItemZipDownloadTask(Context context, String subfolder, String zipName, CircularProgressIndicator progressIndicator, Button button) {
        this.context = context;
        this.subfolder = subfolder;
        this.zipName = zipName;

        // The dialog exists only when the context is a StoreItemDetailActivity; every later use
        // checks it for null.
        if (context instanceof StoreItemDetailActivity)
            dialog = new LoadingDialog(context);

        this.progressIndicator = progressIndicator;
        this.button = button;

    }


    @Override
    public final String doInBackground(String... f_url) {

        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(ServerAddress.rewrite(f_url[0]));
            URLConnection conection = url.openConnection();
            conection.connect();

            // Get file length
            int lenghtOfFile = conection.getContentLength();

            input = new BufferedInputStream(url.openStream());

            // "all" extracts into the assets root; any other subfolder, for example "frames",
            // extracts into assets/frames.
            String folderPath = subfolder.equalsIgnoreCase("all") ? "assets" : "assets/" + subfolder;
            File folder2 = l_2.t(context, folderPath);
            extractDir = folder2.getAbsolutePath();

            File directory = l_2.t(context, "assets");
            checkInside(directory, extractDir);

            // Makes a further folder named after subfolder inside folder2, checking it against the
            // assets root before mkdirs.
            File toCreate = new File(folder2.getAbsolutePath() + "/" + subfolder);
            checkInside(directory, toCreate.getPath());
            toCreate.mkdirs();

            zipPath = folder2.getAbsolutePath() + "/" + zipName + ".zip";
            // The zip path is checked against folder2 itself, so a zipName whose ".." climbs out
            // of it is rejected before writing.
            checkInside(folder2, zipPath);
            output = new FileOutputStream(zipPath);

            byte data[] = new byte[1024];

            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Published as a whole-percent string: 768 of 1024 bytes gives "75", which
                // onProgressUpdate parses back into an int.
                total += count;
                // publishing the progress....
                publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                output.write(data, 0, count);
            }

            output.close();

            // closing streams
            input.close();

            // Unzipping starts only after both streams are closed, and the zip is deleted only if
            // extraction returns normally.
            ZipExtractor zipExtractor = new ZipExtractor(zipPath, extractDir);
            zipExtractor.unzip();

            new File(zipPath).delete();

            status = "true";

        } catch (Exception e) {
            // Logs the cause under the same tag as progress updates before status selects
            // onPostExecute's failure branch.
            Log.e("ANDRO_ASYNC", "Download or extraction failed", e);
            status = "false";
        } finally {
            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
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
    public final void onPostExecute(String file_url) {

        // Success dismisses the dialog, hides the indicator and shows the button; failure dismisses
        // the dialog and hides the indicator; exceptions here are printed, not rethrown.
        if (status.equalsIgnoreCase("true")) {

            try {
                Dialog loadingDialog = dialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                progressIndicator.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Dialog loadingDialog = dialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                progressIndicator.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread before doInBackground starts, so the dialog is shown for the whole
     * download.
     */
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        Dialog loadingDialog = dialog;
        if (loadingDialog != null)
            loadingDialog.show();
    }

    @Override
    public final void onProgressUpdate(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);

        // Integer.parseInt reads the string built in doInBackground, and the indicator receives
        // the parsed value unchanged.
        progressIndicator.setProgress(Integer.parseInt(progress[0]));
    }
}
