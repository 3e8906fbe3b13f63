// Stand-in for the shrunk androidx PopupMenu: a menu (a) shown by its helper (c) at an anchor view; d is the
// item click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.i_2;

public class e1_2 {
    public final Menu a;
    public final i_2 c;
    public a_2 d;

    public e1_2(Context context, View anchor) {
        final android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor);
        a = popup.getMenu();
        c = new i_2(popup, anchor);
        popup.setOnMenuItemClickListener(item -> d != null && d.onMenuItemClick(item));
    }

    public interface a_2 {
        default boolean onMenuItemClick(MenuItem item) {
            return false;
        }
    }
}
