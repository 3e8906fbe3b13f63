// Stand-in for material MaterialCardView: a CardView with a stroke.
package com.google.android.material.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class MaterialCardView extends CardView {
    private int strokeColor;
    private int strokeWidth;

    public MaterialCardView(Context context) {
        super(context);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        // Stroke appears only over a GradientDrawable background and uses a fixed 2dp width, not
        // strokeWidth; the library always strokes.
        if (getBackground() instanceof android.graphics.drawable.GradientDrawable) {
            ((android.graphics.drawable.GradientDrawable) getBackground()).setStroke(Math.round(2 * getResources().getDisplayMetrics().density), color);
        }
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        if (getBackground() instanceof android.graphics.drawable.GradientDrawable) {
            ((android.graphics.drawable.GradientDrawable) getBackground()).setStroke(width, strokeColor);
        }
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
