package com.caltetix.photo.editor.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.brush.BrushPaintHolder;

/**
 * Brush preview of the splash screen: a filled circle, centred in the view, whose radius follows
 * the splash brush (shapeRadiusRatio times SplashView.scaleFactor, halved) and whose alpha is the
 * brush opacity.
 */
public class SplashBrushView extends View {

    public final BrushPaintHolder paintHolder = new BrushPaintHolder();
    public float shapeRadiusRatio;
    /** When true the circle is only outlined; the opacity bar turns it off to show the fill. */
    public boolean showPreview = true;

    public SplashBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeRadiusRatio(float ratio) {
        shapeRadiusRatio = ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float radius = Math.min(shapeRadiusRatio * SplashView.scaleFactor / 2f,
                Math.min(getWidth(), getHeight()) / 2f);
        paintHolder.path.reset();
        paintHolder.path.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CCW);
        canvas.drawPath(paintHolder.path, showPreview ? paintHolder.strokePaint : paintHolder.paint);
    }
}
