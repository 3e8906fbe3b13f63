/*
 * Handles the neon screen's save button. It logs the click first. In the PRO state it opens
 * BillingActivity for a result under request code 13337 with a slide-up transition, and in the
 * FREE state it runs SaveCanvasTask. Any other lastState only logs.
 */
package com.caltetix.photo.editor.activities;

import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import tools.ToolType;

public final class NeonSaveClickListener implements View.OnClickListener {

    public final NeonActivity activity;

    public NeonSaveClickListener(final NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.tracker.logClick("NEON", "SAVE");

        NeonActivity activity1 = activity;
        if (activity1.lastState == ToolType.PRO) {
            activity.startActivityForResult(new Intent(activity, BillingActivity.class), 13337);
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else if (activity1.lastState == ToolType.FREE) {
            activity.new SaveCanvasTask().execute();
        }
    }
}
