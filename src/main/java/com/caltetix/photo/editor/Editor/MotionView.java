package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.view.ImageTypes;

/**
 * Picture view of the motion tool. It lays its picture out by the display type and hands out the
 * resulting image matrix, which the screen copies onto the cover view that shows the motion trail
 * over it, so both line up.
 */
public class MotionView extends ImageView {
    private ImageTypes.ScaleType displayType = ImageTypes.ScaleType.FIT_TO_SCREEN;
    private final Matrix displayMatrix = new Matrix();

    public MotionView(Context context) {
        this(context, null);
    }

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(ImageTypes.ScaleType type) {
        displayType = type;
        updateMatrix();
    }

    public ImageTypes.ScaleType getDisplayType() {
        return displayType;
    }

    /** A copy of the matrix that maps the picture onto the view. */
    public Matrix getImageViewMatrix() {
        updateMatrix();
        return new Matrix(displayMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (displayMatrix != null) {
            updateMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        displayMatrix.reset();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float scale = Math.min(vw / dw, vh / dh);
        if (displayType == ImageTypes.ScaleType.NONE
                || (displayType == ImageTypes.ScaleType.FIT_IF_BIGGER && scale > 1f)) {
            scale = 1f;
        }
        displayMatrix.setScale(scale, scale);
        displayMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        setImageMatrix(displayMatrix);
    }
}
