/*
 * Draws a rounded bar filled with a left-to-right gradient through the COLORS stops, with a ring
 * thumb at the chosen spot. A touch down, move or up turns its x into position, a fraction from 0
 * to 1. The listener is sent colorAt(position), and the view redraws. The bar is empty until
 * onSizeChanged runs, so before layout every touch gives position 0.
 */
package com.caltetix.photo.editor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A bar of colours from white through the hues to black; touching or dragging picks a colour. */
public class ColorSeekBar extends View {
    /**
     * Both the gradient and colorAt use these eight stops. The gradient gets null positions, which
     * spaces the stops evenly, so the picked colour matches what is drawn under the thumb.
     */
    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};

    public interface ColorChangeListener {
        void onColorChanged(int color);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private ColorChangeListener listener;
    private float position;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a fraction (0..1) of the bar, mixed between its two nearest stops. */
    private int colorAt(float fraction) {
        // Clamps the fraction, then scales it to 0..7. For example, 0.5 gives 3.5: index 3
        // (GREEN), t 0.5 toward CYAN, so rgb(0, 255, 128).
        float scaled = Math.max(0f, Math.min(1f, fraction)) * (COLORS.length - 1);
        // Capping at length-2 keeps index+1 in range. Fraction 1 gives scaled 7, index 6 and t 1,
        // which is pure BLACK.
        int index = Math.min(COLORS.length - 2, (int) scaled);
        float t = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = h / 4f;
        // For a 400x120 view, the bar is (30,40)-(370,80): inset a quarter of the height at each
        // side, and filling the middle third vertically.
        bar.set(inset, h / 3f, w - inset, h * 2f / 3f);
        // The gradient uses absolute x coordinates, so it must be rebuilt whenever the bar moves.
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Stops parents such as scroll views from taking the drag, and lets them intercept
            // again on release.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            // The width check avoids dividing by zero before layout. Touches past either end are
            // clamped on the next line.
            position = bar.width() <= 0 ? 0f : (event.getX() - bar.left) / bar.width();
            position = Math.max(0f, Math.min(1f, position));
            if (listener != null) {
                // Runs on down, each move and up, so the final colour is reported again on
                // release.
                listener.onColorChanged(colorAt(position));
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = bar.height() / 2f;
        canvas.drawRoundRect(bar, radius, radius, barPaint);
        float x = bar.left + position * bar.width();
        // The ring's radius equals the bar height, so it reaches beyond the bar above and below.
        canvas.drawCircle(x, bar.centerY(), bar.height(), thumbPaint);
    }
}
