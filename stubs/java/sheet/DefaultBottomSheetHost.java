// Stand-in for a library's fallback provider (renamed package): kind tells which fallback it is.
package sheet;

import editor.BottomSheetHost;

public class DefaultBottomSheetHost implements BottomSheetHost {
    public final int kind;

    public DefaultBottomSheetHost(int kind) {
        this.kind = kind;
    }
}
