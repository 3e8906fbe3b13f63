/*
 * Sets the template collage fill to a solid color taken directly from the selected value, creating
 * an anti-aliased paint on first use.
 */
package com.caltetix.photo.editor.activities;

import android.graphics.Paint;

import app.editor.adapter.ResourceAdapter2;

public final class TemplateCollageColorPickerListener implements ResourceAdapter2.ResourceSelectionListener {

    public final TemplateCollageActivity activity;

    public TemplateCollageColorPickerListener(final TemplateCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceSelected(final int resId) {
        if (this.activity.collageView.fillPaint == null) {
            this.activity.collageView.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // A paint with a shader draws the shader rather than its color, so an earlier pattern
        // would hide the new color.
        this.activity.collageView.fillPaint.setShader(null);
        this.activity.collageView.fillPaint.setColor(resId);
        this.activity.collageView.postInvalidate();
    }
}
