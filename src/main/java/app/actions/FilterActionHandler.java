package app.actions;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

import callbacks.FilterActionListener;

/**
 * A second tap on the selected filter of the template background screen shows its intensity bar,
 * except for position 0 (no filter), where the bar is hidden.
 */
public final class FilterActionHandler implements FilterActionListener {
    public final TemplateBackgroundActivity activity;

    public FilterActionHandler(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterAction(int position) {
        activity.filterSeekBar.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }
}
