// Stand-in for the shrunk androidx MenuPopupHelper: b() tells whether the popup shows, f is its anchor,
// d(...) shows it.
package androidx.appcompat.view.menu;

import android.view.View;
import android.widget.PopupMenu;

public final class i_2 {
    private final PopupMenu popup;
    private boolean showing;
    public View f;

    public i_2(PopupMenu popup, View anchor) {
        this.popup = popup;
        this.f = anchor;
        popup.setOnDismissListener(menu -> showing = false);
    }

    public boolean b() {
        return showing;
    }

    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        popup.show();
        showing = true;
    }
}
