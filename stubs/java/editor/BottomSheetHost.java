// Stand-in for a library's provider interface (renamed package) that AppUtils.createProvider picks.
package editor;

public interface BottomSheetHost {
}
