/*
 * Finishes a font download started by FontLoader. It applies the downloaded font to the text view,
 * or falls back to the bundled font, and reports the outcome through FontLoader.FontCallback.
 */
package app.assets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.activity.l_2;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import ads.LoadingDialog;

import app.download.DownloadCallback;

import res.FontResources;

public final class FontDownloadCallback implements DownloadCallback {
    public FontDownloadCallback(Context context, TextView textView,
                         FontLoader.FontCallback callback, LoadingDialog loadingDialog,
                         String fontPath) {
        this.textView = textView;
        this.fontPath = fontPath;
        this.callback = callback;
        this.context = context;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onComplete(boolean success) {
        // On success, the font is read from fontPath and the callback receives true.
        if (success) {
            textView.setTypeface(Typeface.createFromFile(fontPath));
            callback.onFontReady(true);
        } else if (!l_2.w(context)) {
            // Falls back to the bundled font when the download failed.
            callback.onFontReady(false);
            // This branch runs only when success is false and the l_2.w check on the context
            // returns false; if that check returns true, onComplete does nothing.
            Context ctx = context;
            int fontId = R.font.font;
            // A restricted context gets a null typeface instead of loading the bundled resource.
            Typeface defaultFont = ctx.isRestricted() ? null
                    : FontResources.loadFont(ctx, fontId, new TypedValue(), 0, null, false, false);
            textView.setTypeface(defaultFont);
            // The dialog is dismissed only on this fallback path.
            loadingDialog.dismiss();
        }
    }

    public final TextView textView;
    public final String fontPath;
    public final FontLoader.FontCallback callback;
    public final Context context;
    public final LoadingDialog loadingDialog;
}
