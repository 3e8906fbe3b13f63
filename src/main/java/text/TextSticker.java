/*
 * Turns a ShadowPresets style into a text sticker. render() builds a TextPaint from the style and
 * lays the text out with a StaticLayout as wide as its longest line. It then paints the optional
 * rounded box and the text into a fresh ARGB bitmap and keeps it as a BitmapDrawable. draw()
 * paints that bitmap through the sticker's matrix with bitmapPaint, whose alpha is the sticker's
 * opacity and survives re-renders. The size getters and draw read the bitmap, so render must have
 * run first; the constructor ensures it.
 */
package text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import java.io.File;

import app.sticker.Sticker;

/**
 * A sticker showing a text in the style the text editor returned: font, size, colour, opacity,
 * alignment, shadow and an optional rounded background box. The text is rendered into a bitmap,
 * which is what getDrawable hands out.
 */
public class TextSticker extends Sticker {
    public final Context context;
    public ShadowPresets text;
    public int textColor;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public BitmapDrawable drawable;

    public TextSticker(Context context, ShadowPresets text) {
        this.context = context;
        this.text = text;
        // The colour is copied out of the style so callers can recolour the sticker and re-render
        // without touching the style.
        this.textColor = text.textColor;
        render();
    }

    /** Renders the text again from the style, e.g. after its colour changed. */
    public void render() {
        ShadowPresets style = this.text;
        String content = style.text == null ? "" : style.text;
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // A size of zero or less falls back to 30, read as sp. For example, 30 sp at a font scale
        // of 2 gives 60 px.
        float size = style.textSize > 0 ? style.textSize : 30;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
        paint.setColor(textColor);
        // Calling setAlpha after setColor replaces the colour's own alpha with the style's
        // opacity.
        paint.setAlpha(style.textAlpha);
        Typeface typeface = loadTypeface(style.fontName);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        if (style.shadow != null && style.shadow.radius > 0) {
            paint.setShadowLayer(style.shadow.radius, style.shadow.dx, style.shadow.dy, style.shadow.color);
        }
        // The shader replaces the plain colour as the fill. Because the field is transient, it is
        // absent once the style has been serialized.
        if (style.textShader != null) {
            paint.setShader(style.textShader);
        }
        float density = context.getResources().getDisplayMetrics().density;
        int padX = Math.round(style.paddingWidth * density);
        int padY = Math.round(style.paddingHeight * density);
        // Starting at 1 keeps empty text from producing a zero-width layout and bitmap.
        int textWidth = 1;
        // The layout width is the widest line, so alignment only shifts shorter lines within that
        // width.
        for (String line : content.split("\n")) {
            textWidth = Math.max(textWidth, (int) Math.ceil(paint.measureText(line)));
        }
        // 2 maps to ALIGN_NORMAL and 3 to ALIGN_OPPOSITE; any other value, including 4, centres.
        Layout.Alignment alignment = style.textAlign == 2 ? Layout.Alignment.ALIGN_NORMAL
                : style.textAlign == 3 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        StaticLayout layout = StaticLayout.Builder.obtain(content, 0, content.length(), paint, textWidth)
                .setAlignment(alignment).build();
        int width = textWidth + 2 * padX;
        // Text of 200 x 50 px with 10 x 5 dp padding at density 2 gives a 240 x 70 bitmap.
        int height = Math.max(1, layout.getHeight()) + 2 * padY;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (style.showBackground) {
            Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            background.setColor(style.backgroundColor);
            background.setAlpha(style.backgroundAlpha);
            float radius = style.backgroundRadius * density;
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, background);
        }
        // Padding shifts the text inside the box, which was drawn from the bitmap's corner.
        canvas.translate(padX, padY);
        layout.draw(canvas);
        // On the first render there is no drawable and the opacity starts at 255. Later renders
        // keep whatever setAlpha last set.
        int alpha = drawable == null ? 255 : bitmapPaint.getAlpha();
        drawable = new BitmapDrawable(context.getResources(), bitmap);
        bitmapPaint.setAlpha(alpha);
    }

    private Typeface loadTypeface(String fontName) {
        if (fontName == null) {
            return null;
        }
        // Fonts are looked up by file name under assets/fonts in the app's external files
        // directory. A missing or unreadable file gives null, and the default typeface stays.
        File font = new File(new File(context.getExternalFilesDir(null), "assets/fonts"), fontName);
        try {
            return font.exists() ? Typeface.createFromFile(font) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        // The bitmap is drawn at the origin, so the sticker's matrix alone places, scales and
        // turns it.
        canvas.drawBitmap(drawable.getBitmap(), 0, 0, bitmapPaint);
        canvas.restore();
    }

    @Override
    public int getAlpha() {
        return bitmapPaint.getAlpha();
    }

    @Override
    public Sticker setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public Sticker setDrawable(BitmapDrawable bitmapDrawable) {
        // This swaps the bitmap that draw and the size getters read, until the next render
        // replaces it.
        this.drawable = bitmapDrawable;
        return this;
    }

    @Override
    public int getWidth() {
        return drawable.getBitmap().getWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getBitmap().getHeight();
    }
}
