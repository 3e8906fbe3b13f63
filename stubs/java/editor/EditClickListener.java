// Stand-in for a library's preferred provider (renamed package): instance is the shared one, when
// set.
package editor;

public class EditClickListener implements BottomSheetHost {
    public static EditClickListener instance;
}
