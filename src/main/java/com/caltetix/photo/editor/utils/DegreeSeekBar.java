/*
 * A ruler view holding one integer, currentDegrees, kept between MIN_DEGREES and MAX_DEGREES.
 * Horizontal drags are counted in steps of pointSpacing, and each whole step changes the value by
 * one. Listeners hear when a gesture starts, when the value actually changes, and when it ends.
 * onDraw places every tick relative to currentDegrees, so the ruler scrolls under a fixed centre
 * mark. Colour setters take effect only after refresh.
 */
package com.caltetix.photo.editor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler for values from -50 to 50: dragging it left or right moves the value under
 * the centre mark, which is written above it.
 */
public class DegreeSeekBar extends View {
    /**
     * Used both to clamp the value and as the first and last tick drawn.
     */
    public static final int MIN_DEGREES = -50;
    public static final int MAX_DEGREES = 50;

    /**
     * Told when a drag starts, moves the value and ends. Screens implement the ones they need;
     * every method does nothing by default.
     */
    public interface ScrollingListener {
        default void onScrollStart() {}

        default void onScroll(int degrees) {}

        default void onScrolled(int degrees) {}

        default void onScrollEnd() {}

        default void onDegreeTouchStart() {}

        default void onDegreeChanged(int degrees) {}

        default void onDegreeTouchEnd() {}
    }

    /** The same events under the name the adjust listeners use. */
    public interface DegreeChangeListener extends ScrollingListener {
    }

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8dp per degree. Dragging and drawing share it, so one tick passes the centre per degree
     * changed.
     */
    private final float pointSpacing;
    private int pointColor = Color.WHITE;
    private int textColor = Color.WHITE;
    private int centerTextColor = Color.YELLOW;
    private int currentDegrees;
    private float lastX;
    /**
     * Drag distance not yet worth a whole step. It carries over between moves, so slow drags still
     * add up.
     */
    private float dragRemainder;
    private ScrollingListener scrollingListener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pointSpacing = 8f * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10f * density);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(14f * density);
        pointPaint.setStrokeWidth(2f * density);
        // Applies the default colours to the paints; later colour setters need another refresh.
        refresh();
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    public void setPointColor(int color) {
        pointColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Applies the colours set and redraws. */
    public void refresh() {
        pointPaint.setColor(pointColor);
        textPaint.setColor(textColor);
        centerTextPaint.setColor(centerTextColor);
        invalidate();
    }

    public void setCurrentDegrees(int degrees) {
        // Clamps without telling listeners, e.g. 60 becomes 50. Only drags notify.
        currentDegrees = Math.max(MIN_DEGREES, Math.min(MAX_DEGREES, degrees));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ScrollingListener listener = scrollingListener;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Each gesture starts from zero, so leftover distance from the last drag does not
                // leak in.
                dragRemainder = 0f;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onScrollStart();
                    listener.onDegreeTouchStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // lastX minus x is positive when the finger moves left, which raises the value as
                // the ruler slides left under the centre.
                dragRemainder += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero for both directions. With a 16px spacing, 40
                // gives 2 steps and leaves 8; -40 gives -2 and leaves -8.
                int steps = (int) (dragRemainder / pointSpacing);
                if (steps != 0) {
                    dragRemainder -= steps * pointSpacing;
                    int before = currentDegrees;
                    setCurrentDegrees(currentDegrees + steps);
                    // At either limit the clamp leaves the value unchanged, so further dragging
                    // sends no change events.
                    if (listener != null && before != currentDegrees) {
                        // All three methods receive each change, so an implementer should override
                        // only one to avoid handling it twice.
                        listener.onScroll(currentDegrees);
                        listener.onScrolled(currentDegrees);
                        listener.onDegreeChanged(currentDegrees);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            // A cancel is treated like a release, so the end callbacks still run when a parent
            // takes the gesture.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollEnd();
                    listener.onDegreeTouchEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float baseline = getHeight() * 0.75f;
        for (int degree = MIN_DEGREES; degree <= MAX_DEGREES; degree++) {
            // Offsets each tick from the centre by its distance from the value. With value 10 and
            // a 16px spacing, tick 20 sits 160px right of the centre.
            float x = centerX + (degree - currentDegrees) * pointSpacing;
            // Skips ticks outside the view, so only nearby ticks are drawn.
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Every tenth tick is twice as long as the others.
            float length = degree % 10 == 0 ? pointSpacing * 1.5f : pointSpacing * 0.75f;
            canvas.drawLine(x, baseline - length, x, baseline, pointPaint);
            // The label under the current value is left out, since the centre text above shows it.
            if (degree % 10 == 0 && degree != currentDegrees) {
                canvas.drawText(String.valueOf(degree), x, baseline + textPaint.getTextSize(), textPaint);
            }
        }
        // Drawn with centerTextPaint, so the centre mark takes the centre text colour.
        canvas.drawLine(centerX, baseline - pointSpacing * 2.5f, centerX, baseline, centerTextPaint);
        canvas.drawText(String.valueOf(currentDegrees), centerX, baseline - pointSpacing * 3f, centerTextPaint);
    }
}
