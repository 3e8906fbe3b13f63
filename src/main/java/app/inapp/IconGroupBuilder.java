package app.inapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.caltetix.photo.editor.Editor.MagicBrush;

/** Builds the magic brush list one group at a time. */
public final class IconGroupBuilder {
    private IconGroupBuilder() {
    }

    /**
     * Adds a brush with the group's icon and picture ids to brushes, and returns a new empty list
     * for the next group's ids.
     */
    public static List build(int iconResId, List ids, Context context, List<MagicBrush> brushes) {
        brushes.add(new MagicBrush(iconResId, ids, context));
        return new ArrayList();
    }
}
