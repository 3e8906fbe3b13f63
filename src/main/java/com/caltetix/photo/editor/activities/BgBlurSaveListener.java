package com.caltetix.photo.editor.activities;

import android.view.View;

/**
 * Logs the save click on BgBlurActivity, then starts a new SaveBlurredImageTask with no arguments on every
 * click.
 */
public final class BgBlurSaveListener implements View.OnClickListener {
   public final BgBlurActivity activity;

   @Override
   public void onClick(View view) {
      this.activity.analytics.logClick("BG BLUR", "SAVE");
      this.activity.new SaveBlurredImageTask().execute(new String[0]);
   }

   public BgBlurSaveListener(BgBlurActivity activity) {
      this.activity = activity;
   }
}
