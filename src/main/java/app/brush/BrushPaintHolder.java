package app.brush;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A brush preview's circle: its path, a translucent fill (paint, also named fillPaint; the screens
 * set its alpha from their opacity bars) and a white outline.
 */
public class BrushPaintHolder {
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = paint;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushPaintHolder() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.argb(128, 255, 64, 129));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(3f);
    }
}
