/*
 * Layout manager built from a context whose h() always returns -1.
 */
package app.editor.adapter;

import android.content.Context;

public final class FixedLayoutManager extends androidx.recyclerview.widget.p_2 {
    @Override
    public final int h() {
        return -1;
    }

    public FixedLayoutManager(Context context) {
        super(context);
    }
}
