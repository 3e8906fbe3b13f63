// Stand-in for material BottomSheetDialog: a dialog whose content sits at the bottom of the screen.
package com.google.android.material.bottomsheet;

import android.content.Context;

public class BottomSheetDialog extends b_2 {
    public BottomSheetDialog(Context context) {
        super(context);
    }

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
