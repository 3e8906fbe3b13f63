// Stand-in for the image slider: a FrameLayout that shows one adapter page at a time with indicator
// dots, moves to the next page every few seconds once auto-cycling starts, and swipes by touch.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderViewAdapter adapter;
    private int position;
    private int scrollTimeSeconds = 2;
    private boolean cycling;
    private float downX;
    private Object indicatorAnimation;
    private Object transformAnimation;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!cycling) return;
            slideToNextPosition();
            handler.postDelayed(this, scrollTimeSeconds * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.host = this;
        showPage(0);
    }

    public SliderViewAdapter getSliderAdapter() {
        return adapter;
    }

    /**
     * The type is only stored and never read, so this stub draws plain dots with no indicator
     * animation, unlike the library, which animates its page indicator.
     */
    public void setIndicatorAnimation(indicator.IndicatorAnimationType type) {
        this.indicatorAnimation = type;
    }

    public void setIndicatorAnimation(ce.f_2 type) {
        this.indicatorAnimation = type;
    }

    /**
     * The animation is only stored and never applied, so pages here change at once with no
     * transition, unlike the library, which uses it to animate page changes.
     */
    public void setSliderTransformAnimation(slider.SliderAnimations animation) {
        this.transformAnimation = animation;
    }

    public void setSliderTransformAnimation(wd.a_2 animation) {
        this.transformAnimation = animation;
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeSeconds = Math.max(1, seconds);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        cycling = true;
        handler.postDelayed(cycle, scrollTimeSeconds * 1000L);
    }

    /** startAutoCycle(). */
    public void i() {
        startAutoCycle();
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(cycle);
    }

    public int getCurrentPagePosition() {
        return position;
    }

    public void setCurrentPagePosition(int position) {
        showPage(position);
    }

    public void slideToNextPosition() {
        if (adapter != null && adapter.getCount() > 0) showPage((position + 1) % adapter.getCount());
    }

    @SuppressWarnings("unchecked")
    void showPage(int newPosition) {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        position = Math.max(0, Math.min(newPosition, adapter.getCount() - 1));
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && adapter != null && adapter.getCount() > 0) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 8f) {
                int count = adapter.getCount();
                showPage(dx < 0 ? (position + 1) % count : (position - 1 + count) % count);
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(cycle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (adapter == null) return;
        int count = adapter.getCount();
        float r = 4f * getResources().getDisplayMetrics().density;
        float startX = getWidth() / 2f - (count - 1) * 3 * r / 2f;
        for (int i = 0; i < count; i++) {
            dot.setColor(i == position ? Color.WHITE : Color.argb(128, 255, 255, 255));
            canvas.drawCircle(startX + i * 3 * r, getHeight() - 3 * r, r, dot);
        }
    }
}
