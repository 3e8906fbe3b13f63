/*
 * Forwards a click on any view it is attached to onto the holder's checkbox via performClick, so
 * the checkbox's own listener handles it as if the box itself had been tapped.
 */
package app.editor.adapter;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final ImageItemAdapter.ImageViewHolder viewHolder;

    public ClickForwarder(ImageItemAdapter.ImageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        this.viewHolder.checkBox.performClick();
    }
}
