/*
 * Forwards each selected resource id unchanged to the template collage view as its background
 * pattern.
 */
package com.caltetix.photo.editor.activities;

import app.editor.adapter.ResourceAdapter2;

public final class TemplateCollageColorListener implements ResourceAdapter2.ResourceSelectionListener {

    public final TemplateCollageActivity activity;

    public TemplateCollageColorListener(final TemplateCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceSelected(final int resId) {
        this.activity.collageView.setBackgroundPattern(resId);
    }
}
