package app.filters;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

import callbacks.FilterSelectListener;

/** Hands a filter picked in the template background screen's filter list on to that screen. */
public final class FilterClickListener implements FilterSelectListener {
    public final int type;
    public final TemplateBackgroundActivity activity;

    public FilterClickListener(int type, TemplateBackgroundActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(int position, String path, String type) {
        activity.onFilterSelected(position, path, type);
    }
}
