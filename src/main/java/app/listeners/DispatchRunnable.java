/*
 * Runnable whose action is picked by the type given to the constructor: 0 refreshes HomeActivity's
 * photoHelper, 1 refreshes MainActivity's photoPicker, and any other value treats the target as a
 * ThemeState and copies its light or dark colour pair into both palette slots. The target must be
 * of the class its type expects, since each case casts it without a check.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.MainActivity;
import palette.ColorPalette;
import palette.ThemeState;

public final class DispatchRunnable implements Runnable {

    public final int type;
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((HomeActivity) this.target).photoHelper.refresh();
                return;
            case 1:
                ((MainActivity) this.target).photoPicker.refresh();
                return;
            default:
                ThemeState themeState = (ThemeState) this.target;
                ColorPalette palette= themeState.palette;
                boolean dark = themeState.dark;
                ColorPalette.Slot primarySlot = palette.primarySlot;
                // Each slot is locked while both first and second are written, so code that also
                // synchronizes on the slot sees a matched pair; for example, dark true sets first
                // to darkFirst and second to darkSecond.
                synchronized (primarySlot) {
                    primarySlot.first = dark ? primarySlot.darkFirst : primarySlot.lightFirst;
                    primarySlot.second = dark ? primarySlot.darkSecond : primarySlot.lightSecond;
                }
                ColorPalette.Slot secondarySlot = palette.secondarySlot;
                synchronized (secondarySlot) {
                    secondarySlot.first = dark ? secondarySlot.darkFirst : secondarySlot.lightFirst;
                    secondarySlot.second = dark ? secondarySlot.darkSecond : secondarySlot.lightSecond;
                }
        }
    }
}
