package com.caltetix.photo.editor.activities;

import android.view.View;

public final class DoubleActivityClickListener implements View.OnClickListener {

    public final DoubleActivity activity;

    public DoubleActivityClickListener(final DoubleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Every click starts a new SnapshotTask on the activity.
        this.activity.new SnapshotTask().execute();
    }
}
