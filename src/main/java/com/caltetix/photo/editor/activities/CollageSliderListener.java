/*
 * Moves the collage activity's slider to the position passed in whenever ResourceAdapter2 reports
 * a selected resource.
 */
package com.caltetix.photo.editor.activities;

import app.editor.adapter.ResourceAdapter2;

public final class CollageSliderListener implements ResourceAdapter2.ResourceSelectionListener {
   public final CollageActivity activity;

   @Override
   public final void onResourceSelected(int position) {
      this.activity.slider.setValue(position);
   }

   public CollageSliderListener(CollageActivity activity) {
      this.activity = activity;
   }
}
