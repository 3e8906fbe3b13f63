/*
 * Names the available font files and applies a chosen font to a TextView. The font is read from
 * the app's local assets/fonts folder when it is present there; otherwise it is downloaded first.
 * The download path hands the same local path to FontDownloadCallback, which applies the font and
 * reports to FontCallback once the task completes, so that result arrives asynchronously.
 */
package app.assets;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.n_2;

import app.inapp.AnalyticsHelpers;
import app.inapp.RecyclerUtils;

import ads.LoadingDialog;

import asset.download.AssetDownloadTask;

import app.download.DownloadCallback;

import java.io.File;
import java.util.ArrayList;

public final class FontLoader {

    /**
     * Receives true when a font was applied from a finished download. It receives false both for a
     * local hit and for the download fallback.
     */
    public interface FontCallback {
        void onFontReady(boolean fontExists);
    }

    /**
     * The list starts with "font.ttf", "0.ttf", "1.ttf", "2.otf" and "3.ttf". The next names are
     * passed to n_2.f in groups of four together with the list, and "40.ttf" is added last.
     */
    public static ArrayList<String> listFontNames() {
        ArrayList names = new ArrayList();
        names.add("font.ttf");
        names.add("0.ttf");
        names.add("1.ttf");
        names.add("2.otf");
        names.add("3.ttf");
        n_2.f(names, "4.ttf", "5.ttf", "6.ttf", "7.ttf");
        n_2.f(names, "8.ttf", "9.ttf", "10.ttf", "11.ttf");
        n_2.f(names, "12.ttf", "13.ttf", "14.ttf", "15.ttf");
        n_2.f(names, "16.ttf", "17.ttf", "18.ttf", "19.ttf");
        n_2.f(names, "20.ttf", "21.ttf", "22.ttf", "23.ttf");
        n_2.f(names, "24.ttf", "25.ttf", "26.ttf", "27.ttf");
        n_2.f(names, "28.ttf", "29.ttf", "30.ttf", "31.ttf");
        n_2.f(names, "32.ttf", "33.ttf", "34.ttf", "35.ttf");
        n_2.f(names, "36.ttf", "37.ttf", "38.ttf", "39.otf");
        names.add("40.ttf");

        return names;
    }

    /**
     * fontName is a bare file name, joined both to the local fonts folder and to the remote fonts
     * base.
     */
    public static void applyFont(Context context, TextView textView,
                                 FontCallback callback, LoadingDialog loadingDialog, String fontName) {
        String mainAssetsFolderPath = new File(context.getExternalFilesDir(null), "assets").getAbsolutePath();
        String localFolder = AnalyticsHelpers.concatThree(mainAssetsFolderPath, "/fonts/", fontName);
        File localFont = new File(localFolder);
        // A local file is used synchronously; if creating the typeface throws, the exception is
        // swallowed and the callback is never called.
        if (localFont.exists()) {
            try {
                Typeface myTypeface = Typeface.createFromFile(localFolder);
                textView.setTypeface(myTypeface);
                callback.onFontReady(false);
            } catch (Exception ignored) {
            }
        } else {
            String remoteFolder = RecyclerUtils.concat("https://files.example/assets/fonts/", fontName);
            DownloadCallback loaderCallback = new FontDownloadCallback(
                    context, textView, callback, loadingDialog, localFolder);

            AssetDownloadTask downloadTask =
                    new AssetDownloadTask(context, "fonts", fontName, loaderCallback);
            // The task is started with the remote URL as its only argument.
            downloadTask.execute(new String[]{remoteFolder});
        }
    }

}
