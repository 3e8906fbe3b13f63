package com.caltetix.photo.editor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around the photo in the all-in-one editor; it lays its layers over each other. */
public class RectangularLayout extends FrameLayout {
    public RectangularLayout(Context context) {
        this(context, null);
    }

    public RectangularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
