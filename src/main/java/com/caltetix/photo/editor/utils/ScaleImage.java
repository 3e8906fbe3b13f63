package com.caltetix.photo.editor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view placed by its image matrix, so that the matrix can be animated (MatrixAnimationUpdater). */
public class ScaleImage extends ImageView {
    public ScaleImage(Context context) {
        this(context, null);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }
}
