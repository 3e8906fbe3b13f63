/*
 * Draws a round preview of the blur brush: a filled circle centred in the view, with an optional
 * outline, whose radius is shapeRadiusRatio times the static BlurView.brushScale, halved. When the
 * circle outgrows a fixed size, the view enlarges its own layout so the circle is not cut off.
 */
package com.caltetix.photo.editor.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.brush.BrushPaintHolder;

public class BlurBrushView extends View {


    public BrushPaintHolder brushShape;
    public float shapeRadiusRatio;
    public boolean brushStrokeBased = true;

    public BlurBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);

        brushShape = new BrushPaintHolder();


    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        if (w == 0 || h == 0)
            return;

        float cx = w / 2.0F;
        float cy = h / 2.0F;

        float radius;
        if (w > h)
            radius = shapeRadiusRatio * BlurView.brushScale / 2.0F;
        else
            radius = shapeRadiusRatio * BlurView.brushScale / 2.0F;


        // radius is truncated before doubling. For example, ratio 100 and brushScale 2 give radius
        // 100; the diameter of 200 exceeds 150, so the view becomes 240 pixels square.
        if ((int) radius * 2 > 75 * 2) {
            configParam(radius);
        }

        brushShape.path.reset();
        brushShape.path.addCircle(cx, cy, radius,
                Path.Direction.CCW);
        canvas.drawPath(brushShape.path, brushShape.fillPaint);
        // With the default brushStrokeBased of true, only the fill is drawn.
        if (!brushStrokeBased)
            canvas.drawPath(brushShape.path,
                    brushShape.strokePaint);
    }

    public void setShapeOpacity(float opacity) {
    }

    public void setShapeRadiusRatio(float ratio) {
        shapeRadiusRatio = ratio;

    }

    private void configParam(float radius) {
        // The cast requires the parent to be a RelativeLayout; the extra 40 pixels leave room
        // around the circle.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                this.getLayoutParams();
        layoutParams.width = layoutParams.height =
                (int) (radius * 2) + 40;
        layoutParams.alignWithParent = true;
        this.setLayoutParams(layoutParams);
    }
}
