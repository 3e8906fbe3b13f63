// Stand-in for material CircularProgressIndicator: a platform ProgressBar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar {
    public CircularProgressIndicator(Context context) {
        super(context);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressCompat(int progress, boolean animated) {
        // The animated flag is ignored; progress is set immediately.
        setProgress(progress);
    }
}
