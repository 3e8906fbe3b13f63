/*
 * Stateless bitmap helpers that size, tile, mask and load images; every call allocates fresh
 * bitmaps and keeps nothing. The circle-mask path chains them: dpToPx gives a square size,
 * createTiledBitmap fills it with a repeating drawable, and a circle drawable drawn with DST_IN
 * keeps only the tile pixels under its opaque area. Both scaling methods preserve the source
 * aspect ratio; scaleToFit filters while scaling, fitToRatio does not.
 */
package ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.Log;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.EraserBgActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    /**
     * Fits bmp inside maxW x maxh keeping its ratio: the longer side is set to its bound first,
     * and if the other side then overflows, both are shrunk by that overflow. Integer division
     * truncates each size.
     */
    public static Bitmap scaleToFit(Bitmap bmp, int maxW,int maxh) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();

        // Fit the longer side first, then shrink both sides if the other one overflows
        if (w >= h) {
            // Example: 400x200 into 300x100 gives scaledH = 200*300/400 = 150 > 100, so maxW =
            // 300*100/150 = 200 and the output is 200x100.
            int scaledH = h * maxW / w;
            if (scaledH > maxh) {
                maxW = maxW * maxh / scaledH;
            } else {
                maxh = scaledH;
            }
        } else {
            // Portrait mirror: 200x400 into 100x300 gives scaledW = 150 > 100, so maxh =
            // 300*100/150 = 200 and the output is 100x200.
            int scaledW = w * maxh / h;
            if (scaledW > maxW) {
                maxh = maxh * maxW / scaledW;
            } else {
                maxW = scaledW;
            }
        }

        // Create and return the scaled bitmap
        return Bitmap.createScaledBitmap(bmp, maxW, maxh, true);
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources(); // Get the resources from the passed-in context
        // getSystem() is static, so the density comes from the system resources rather than the
        // given context; the cast truncates, e.g. 150dp at density 2.75 gives 412 px.
        DisplayMetrics metrics = resources.getSystem().getDisplayMetrics(); // Access the display metrics
        float px = dp * metrics.density; // Multiply dp with the screen density
        return (int) px;
    }

    public static Bitmap createTiledBitmap(Context context, int drawableResId, int width, int height) {
        // Create a rectangle with the specified width and height
        Rect rect = new Rect(0, 0, width, height);

        // Create a Paint object and set the tile mode
        Paint paint = new Paint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The resource bitmap repeats in both directions from the top-left corner, so edges show
        // partial tiles when width or height is not a multiple of the tile size.
        BitmapShader shader = new BitmapShader(BitmapFactory.decodeResource(context.getResources(), drawableResId, options),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);

        // Create a bitmap with the specified width and height
        Bitmap tiledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Create a new Canvas instance using the tiled bitmap
        Canvas canvas = new Canvas(tiledBitmap);

        // Draw the rectangle on the canvas using the paint object
        canvas.drawRect(rect, paint);

        return tiledBitmap;
    }

    public static void applyCircleMask(EraserBgActivity activity, int drawableResId) {
        // Define the masked bitmap dimensions
        int width = BitmapUtils.dpToPx(activity, 150);
        int height = BitmapUtils.dpToPx(activity, 150);

        // Load the tiled bitmap
        Bitmap tiledBitmap = BitmapUtils.createTiledBitmap(activity, drawableResId, width, height);

        // Load the bitmap from drawable resource
        Bitmap circleBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.circle);
        // Stretching the circle to the same square lines the mask up pixel for pixel with the
        // tiles at 0,0.
        Bitmap circleScaled = Bitmap.createScaledBitmap(circleBitmap, width, height, true);
        // Create a new bitmap to apply the mask
        Bitmap maskedBitmap = Bitmap.createBitmap(tiledBitmap.getWidth(), tiledBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        // Create a canvas to draw the mask
        Canvas canvas = new Canvas(maskedBitmap);

        // Create a paint object for the mask
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the destination, here the tiles, only where the drawn source is opaque,
        // multiplying its alpha by the source alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Draw the tiled bitmap onto the canvas
        canvas.drawBitmap(tiledBitmap, 0, 0, null);

        // Draw the circle bitmap onto the canvas
        canvas.drawBitmap(circleScaled, 0, 0, paint);

        // Reset the paint mode
        paint.setXfermode(null);

    }

    public static Bitmap maskBitmap(Bitmap src, Bitmap mask) {
        // The result has src's size and holds src's pixels with alpha multiplied by the mask's
        // alpha; the mask is drawn unscaled at 0,0.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);

        paint.setXfermode(null);

        return result;
    }

    /**
     * Reads path below an "assets" folder in the app's external files directory, not the packaged
     * assets; a null context, a missing or unreadable file, or undecodable data all yield null,
     * and try-with-resources closes the stream.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        if (context == null)
            return null;

        final String prefix = "assets";

        File usFile = new File(context.getExternalFilesDir(null), prefix);

        Bitmap bitmap = null;
        try(InputStream inputStream = new FileInputStream(usFile.getAbsolutePath() + "/" + path)){

            bitmap  = BitmapFactory.decodeStream(inputStream);
        }catch(IOException ex)
        {
            Log.e("","");
        }

        return bitmap;
    }
    /**
     * Whatever branch runs, the result is the largest size with the source's aspect ratio that
     * fits in wr x hr, so small sources are enlarged too; the 0.75 and 1.5 ratio tests only choose
     * whether width or height is tried first. Example: 500x1000 in an 800x800 frame fails w > wd,
     * passes h > he, and gives 400x800. Scaling is unfiltered, and null input returns null.
     */
    public static Bitmap fitToRatio(Bitmap bitmap,int wr, int hr) {
        if (bitmap == null) {
            return null;
        }
        float wd = (float)wr;
        float he = (float)hr;
        float w = (float)bitmap.getWidth();
        float h = (float)bitmap.getHeight();

        Log.i("testings",wd+"  "+he+"  and  "+w+"  "+h);
        float rat = w/h;
        float rat1 = h/w;
        if(w>wd) {
            float hh = wd * rat1;
            Log.i("testings","if (wd > wr) "+wd+"  "+hh);
            if(hh>he) {
                float ww = he * rat;
                Log.i("testings","  if (he > hr) "+ww+"  "+he);
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, (int) ww, (int) he, false);
                return resized;
            }
            else
            {
                Log.i("testings"," in else "+wd+"  "+hh);
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, (int) wd, (int) hh, false);
                return resized;
            }
        }
        else if(h>he)
        {
            float ww = he * rat;
            Log.i("testings","  if (he > hr) "+ww+"  "+he);
            if(ww<=wd) {

                Log.i("testings"," in else "+ww+"  "+he);
                Bitmap resized = Bitmap.createScaledBitmap(bitmap,   (int) ww, (int) he, false);
                return resized;
            }
        }
        else if(rat>0.75f)
        {
            float hh = wd * rat1;
            Log.i("testings"," if (rat1 > .75f) ");

            if(hh>he) {

                float ww = he * rat;
                Log.i("testings","  if (he > hr) "+ww+"  "+he);
                Bitmap resized = Bitmap.createScaledBitmap(bitmap,   (int) ww, (int) he, false);
                return resized;
            }
            else
            {
                Log.i("testings"," in else "+wd+"  "+hh);
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, (int) wd, (int) hh, false);
                return resized;
            }
        }
        else if(rat1>1.5f)
        {
            Log.i("testings"," if (rat2 > 1.5f) ");
            float ww = he * rat;
            if(ww<=wd) {

                Log.i("testings"," in else "+ww+"  "+he);
                Bitmap resized = Bitmap.createScaledBitmap(bitmap,   (int) ww, (int) he, false);
                return resized;
            }

        }
        else
        {
            Log.i("testings"," in else ");
            float hh = wd * rat1;
            if(hh>he) {
                float ww = he * rat;
                Log.i("testings","  if (he > hr) "+ww+"  "+he);
                Bitmap resized = Bitmap.createScaledBitmap(bitmap,   (int) ww, (int) he, false);
                return resized;
            }
            else
            {
                Log.i("testings"," in else "+wd+"  "+hh);
                Bitmap resized = Bitmap.createScaledBitmap(bitmap,   (int) wd, (int) hh, false);
                return resized;
            }
        }

        // Reached when the tall-image test finds height-first sizing too wide: a 100x200 source in
        // a 150x400 frame gives width 200 > 150, so width wins and the result is 150x300.
        float hh = (int) ((float) wd * rat1);
        Bitmap resized = Bitmap.createScaledBitmap(bitmap,   (int) wd, (int) hh, false);

        return resized;
    }

}
