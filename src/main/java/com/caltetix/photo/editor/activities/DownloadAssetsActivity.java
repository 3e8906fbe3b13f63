/*
 * Downloads an asset zip into the app's external files directory while showing a percentage,
 * extracts it, then fetches two JSON code files and records in the fotomelon preferences that the
 * assets are present. onCreate starts AssetDownloadTask right away; on success its onPostExecute
 * starts AssetUnzipTask, whose onPostExecute starts the two JSON downloads and sets the flags that
 * the button reads. The button opens HomeNewActivity once assetsReady is true and restarts the
 * download after a failure. While a task is running, clicks do nothing. Paths found on the worker
 * thread are kept in assetsDir and zipPath for the unzip step.
 */
package com.caltetix.photo.editor.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.content.Context;

import androidx.cardview.widget.CardView;

import app.listeners.PermissionResultActivity;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.material.button.MaterialButton;

import theme.ThemeSettings;
import asset.download.AssetFileDownloadTask;
import ads.AdManager;
import ads.ZipExtractor;
import app.network.ServerAddress;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAssetsActivity extends PermissionResultActivity {
    public String assetsDir;
    public String assetsUrl = "https://assets-cdn.example/assets.zip";
    public String filterCodesUrl = "https://assets-cdn.example/json/filter_codes.json";
    public MaterialButton actionButton;
    /**
     * Set by AssetUnzipTask to its result; true lets the button open the home screen.
     */
    public boolean assetsReady = false;
    /**
     * Set by either task when it fails and cleared when a retry starts, so each failure allows
     * only one retry.
     */
    public boolean downloadFailed = false;
    public TextView loadingLabel;
    public String overlayCodesUrl = "https://assets-cdn.example/json/overlay_codes.json";
    public ProgressBar progressBar;
    public CardView progressCard;
    public TextView progressLabel;
    public String zipPath;

    /**
     * Empty, so the back key does nothing here; the screen is left only through the button once
     * the assets are ready.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_assets);
        this.progressBar = findViewById(R.id.circularProgressbar);
        this.progressCard = findViewById(R.id.progressCardView);
        this.loadingLabel = findViewById(R.id.loadingText);
        this.progressLabel = findViewById(R.id.progressText);
        this.actionButton = findViewById(R.id.loadingButton);
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clicks before assetsReady is set are ignored unless the download failed.
                if (assetsReady) {
                    startActivity(new Intent(getApplicationContext(), HomeNewActivity.class));
                    finish();
                } else if (downloadFailed) {
                    // Cleared before the new task starts, so further clicks during the retry are
                    // ignored.
                    downloadFailed = false;
                    progressCard.setVisibility(View.VISIBLE);
                    loadingLabel.setVisibility(View.VISIBLE);
                    // A retry downloads the whole zip again from the start.
                    new AssetDownloadTask().execute(assetsUrl);
                }
            }
        });
                // The first download starts as soon as the screen is created, without any click.
                new AssetDownloadTask().execute(this.assetsUrl);

    }

    /**
     * Errors from close are swallowed, so a failure to close one stream cannot stop the other from
     * being closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public final class AssetDownloadTask extends AsyncTask<String, String, String> {
        /**
         * Carries the outcome to onPostExecute as "true" or "false", since doInBackground always
         * returns null.
         */
        public String result = "";

        public final void onPreExecute() {
            super.onPreExecute();
        }

        public final String doInBackground(String... strArr) {
            InputStream bufferedInputStream = null;
            OutputStream fileOutputStream = null;
            try {
                // The URL passes through ServerAddress.rewrite before it is opened.
                URL url = new URL(ServerAddress.rewrite(strArr[0]));
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                // getContentLength returns -1 when the server sends no length. No percentage
                // is published then.
                int contentLength = openConnection.getContentLength();
                // The length comes from the first connection; url.openStream() opens its own
                // connection to read the bytes.
                bufferedInputStream = new BufferedInputStream(url.openStream());
                // An empty child name resolves to the external files directory itself.
                File file = new File(getApplicationContext().getExternalFilesDir((String) null), "");
                // mkdirs also returns false when the directory already exists, so this log line
                // alone does not mean the write will fail.
                if (!file.mkdirs()) {
                    Log.e("LOG_TAG", "Directory not created");
                }
                // These are set on the worker thread, and AsyncTask makes them visible to
                // onPostExecute, which passes them to the unzip step.
                assetsDir = file.getAbsolutePath();
                zipPath = file.getAbsolutePath() + "/assets.zip";
                fileOutputStream = new FileOutputStream(zipPath);
                byte[] bArr = new byte[1024];
                long j = 0;
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    // The running total is a long, so 100 * j is computed in long arithmetic and
                    // cannot overflow on large files.
                    j += (long) read;
                    if (contentLength > 0) {
                        // This is an integer percentage: with contentLength 2,000,000 and 500,000
                        // bytes read, (100 * 500000) / 2000000 gives 25. A value is published
                        // after every 1024-byte chunk, often repeating the same number.
                        publishProgress(new String[]{"" + ((int) ((100 * j) / ((long) contentLength)))});
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.close();
                bufferedInputStream.close();
                this.result = "true";
            } catch (Exception unused) {
                closeQuietly(fileOutputStream);
                closeQuietly(bufferedInputStream);
                this.result = "false";
            }
            return null;
        }

        public final void onProgressUpdate(String... strArr) {
            // The percentage arrives as a string and is parsed back into a number for the progress
            // bar.
            progressBar.setProgress(Integer.parseInt(strArr[0]));
            progressLabel.setText(strArr[0] + "%");
        }

        public final void onPostExecute(String str) {
            // On failure the button offers a retry and assetsReady stays false.
            if (result.equalsIgnoreCase("true")) {
                new AssetUnzipTask().execute(zipPath, assetsDir);
            } else {
                downloadFailed = true;
                actionButton.setText("Retry");
            }
        }
    }

    public final class AssetUnzipTask extends AsyncTask<String, Void, Boolean> {
        public final Boolean doInBackground(String... strArr) {
            try {
                // Extracts zipPath into assetsDir; any exception becomes a false result instead of
                // ending the task abnormally.
                new ZipExtractor(strArr[0], strArr[1]).unzip();
                return true;
            } catch (Exception unused) {
                return false;
            }
        }

        /**
         * This runs whether or not unzipping succeeded. The JSON downloads start either way; the UI
         * switches and is_assets_downloaded is set to true only when unzipping succeeded.
         */
        public final void onPostExecute(Boolean bool) {
            new AssetFileDownloadTask(getApplicationContext(), "filter_codes.json").execute(filterCodesUrl);
            new AssetFileDownloadTask(getApplicationContext(), "overlay_codes.json").execute(overlayCodesUrl);
            if (bool) {
                actionButton.setText("Start Now");
                progressCard.setVisibility(View.GONE);
                loadingLabel.setVisibility(View.GONE);
                SharedPreferences.Editor edit = getSharedPreferences("fotomelon", Context.MODE_PRIVATE).edit();
                edit.putBoolean("is_assets_downloaded", true);
                edit.apply();
            } else {
                downloadFailed = true;
                actionButton.setText("Retry");
            }
            // doInBackground returns only true or false, so this unboxing never meets null.
            assetsReady = bool;
        }
    }
}
