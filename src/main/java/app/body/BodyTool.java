package app.body;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.BodyActivity;

/**
 * One body tool of BodyActivity. It puts a strength bar with Cancel and Apply into the screen's
 * tool container; moving the bar shows the picture warped by that amount, Apply keeps it.
 * The warp is a mesh: each tool moves the mesh points of a horizontal band of the picture.
 */
public abstract class BodyTool {
    protected static final int MESH = 40;

    public final Bitmap source;
    public final BodyActivity activity;
    public final ViewGroup container;
    public final SeekBar strengthBar;
    public Bitmap result;

    protected BodyTool(Bitmap source, BodyActivity activity, ViewGroup container) {
        this.source = source;
        this.activity = activity;
        this.container = container;
        this.result = source;
        container.removeAllViews();
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> activity.closeTool(null));
        strengthBar = new SeekBar(activity);
        strengthBar.setMax(100);
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                result = apply(progress / 100f);
                activity.showPicture(result);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> activity.closeTool(result));
        row.addView(cancel);
        row.addView(strengthBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(ok);
        container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The source warped by amount, 0 (unchanged) to 1 (strongest). */
    public Bitmap apply(float amount) {
        if (source == null || amount <= 0f) {
            return source;
        }
        return warp(source, amount);
    }

    protected abstract Bitmap warp(Bitmap src, float amount);

    /**
     * Moves mesh points horizontally towards (factor below 1) or away from (above 1) the vertical
     * centre line, fully inside the band [top, bottom] (fractions of the height) and fading out
     * over a margin of half the band's height above and below it.
     */
    protected static Bitmap scaleBand(Bitmap src, float top, float bottom, float factor) {
        int w = src.getWidth();
        int h = src.getHeight();
        float[] verts = new float[(MESH + 1) * (MESH + 1) * 2];
        float margin = (bottom - top) / 2f;
        int i = 0;
        for (int y = 0; y <= MESH; y++) {
            float fy = (float) y / MESH;
            float weight;
            if (fy >= top && fy <= bottom) {
                weight = 1f;
            } else if (fy < top) {
                weight = Math.max(0f, 1f - (top - fy) / margin);
            } else {
                weight = Math.max(0f, 1f - (fy - bottom) / margin);
            }
            float f = 1f + (factor - 1f) * weight;
            for (int x = 0; x <= MESH; x++) {
                float px = (float) x / MESH * w;
                verts[i++] = w / 2f + (px - w / 2f) * f;
                verts[i++] = fy * h;
            }
        }
        return drawMesh(src, w, h, verts);
    }

    protected static Bitmap drawMesh(Bitmap src, int outW, int outH, float[] verts) {
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Whatever the mesh uncovers at the sides keeps the original picture.
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmapMesh(src, MESH, MESH, verts, 0, null, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
