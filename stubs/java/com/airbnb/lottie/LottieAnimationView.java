// Stand-in for Lottie's LottieAnimationView: renders no Lottie JSON; it shows a progress ring that
// follows its progress, plays (e()) by running the progress from 0 to 1 over the animation's
// duration (read from the raw JSON's ip/op/fr when set, else one second) on its animator h.c, and shows
// and hides as a view.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private long duration = 1000L;
    /** The drawing state; its animator c is the one the view plays, so listeners added to it hear each play. */
    public final LottieDrawable h = new LottieDrawable();

    public static final class LottieDrawable {
        public final ValueAnimator c = ValueAnimator.ofFloat(0f, 1f);
    }

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0xFF, 0x6F, 0x91));
        h.c.addUpdateListener(a -> setProgress((Float) a.getAnimatedValue()));
    }

    public void setAnimation(int rawRes) {
        try (InputStream in = getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            double frames = json.optDouble("op", 0) - json.optDouble("ip", 0);
            double rate = json.optDouble("fr", 0);
            if (frames > 0 && rate > 0) duration = Math.round(frames / rate * 1000.0);
        } catch (Exception ignored) {
            // Not a readable animation: keep the default duration.
        }
    }

    /** playAnimation(). */
    public void e() {
        h.c.cancel();
        h.c.setDuration(duration);
        h.c.start();
    }

    public long getDuration() {
        return duration;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setAlpha(60);
        canvas.drawOval(oval, paint);
        paint.setAlpha(255);
        canvas.drawArc(oval, -90f, 360f * progress, false, paint);
    }
}
