/*
 * On a save click, sends a background RemoteRequestTask with the template code, an empty second
 * value and the literal save. It then starts SaveCollageTask on the activity.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;

import asset.download.RemoteRequestTask;

public final class TemplateCollageSaveClickListener implements View.OnClickListener {

    public final TemplateCollageActivity activity;

    public TemplateCollageSaveClickListener(final TemplateCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The save request is best effort. Any exception is swallowed so that SaveCollageTask
        // below always runs.
        try {
            RemoteRequestTask requestTask = new RemoteRequestTask();
            String[] strings = new String[3];
            strings[0] = this.activity.templateCode;
            strings[1] = "";
            strings[2] = "save";
            requestTask.execute(strings);
        } catch (Exception exp) {

        }
        this.activity.new SaveCollageTask().execute();
    }
}
