package ui;

import picker.ColorPickerDialog;

/**
 * The editor's keyboard-height observer. It holds no view, so a change of the keyboard's height
 * changes nothing in the editor.
 */
public final class OverlayViewObserver implements ColorPickerDialog.KeyboardHeightObserver {
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }
}
