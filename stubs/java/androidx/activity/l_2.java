// Stand-in for a shrunk androidx helper: network checks, the downloaded-assets folder, and colour filters
// for the adjust sliders (i brightness, j contrast, m saturation, k hue, l warmth; value -100..100, 0 = none).
package androidx.activity;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public final class l_2 {
    /** The folder name under the app's external files folder. */
    public static File t(Context context, String name) {
        return new File(context.getExternalFilesDir(null), name);
    }

    /** Whether the item code of a category has been downloaded. */
    public static boolean v(Context context, String category, String code) {
        File folder = "all".equalsIgnoreCase(category) ? t(context, "assets") : t(context, "assets/" + category);
        return new File(folder, code).exists();
    }

    /** Whether a network connection is up. */
    public static boolean w(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether a network connection is up or being made. */
    public static boolean x(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static ColorMatrixColorFilter i(int value) {
        float b = value * 255f / 100f;
        return new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, b, 0, 1, 0, 0, b, 0, 0, 1, 0, b, 0, 0, 0, 1, 0});
    }

    public static ColorMatrixColorFilter j(int value) {
        float c = 1f + value / 100f;
        float o = 128f * (1f - c);
        return new ColorMatrixColorFilter(new float[]{c, 0, 0, 0, o, 0, c, 0, 0, o, 0, 0, c, 0, o, 0, 0, 0, 1, 0});
    }

    public static ColorMatrixColorFilter m(int value) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1f + value / 100f);
        return new ColorMatrixColorFilter(cm);
    }

    public static ColorMatrixColorFilter k(int value) {
        float angle = (float) Math.toRadians(value * 1.8f);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lr + cos * (1 - lr) + sin * -lr, lg + cos * -lg + sin * -lg, lb + cos * -lb + sin * (1 - lb), 0, 0,
                lr + cos * -lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * -lb + sin * -0.283f, 0, 0,
                lr + cos * -lr + sin * -(1 - lr), lg + cos * -lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    public static ColorMatrixColorFilter l(int value) {
        float w = value * 0.6f;
        return new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, w, 0, 1, 0, 0, w * 0.3f, 0, 0, 1, 0, -w, 0, 0, 0, 1, 0});
    }
}
