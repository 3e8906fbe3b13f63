package com.caltetix.photo.editor.activities;

import android.util.Log;

/**
 * Logs billing initialization and starts a new PriceLoadTask each time it runs.
 */
public final class BillingInitRunnable implements Runnable {
   public final BillingActivity activity;

   @Override
   public final void run() {
      Log.e(activity.TAG, "onBillingInitialized");
      this.activity.new PriceLoadTask().execute(new String[0]);
   }

   public BillingInitRunnable(BillingActivity activity) {
      this.activity = activity;
   }
}
