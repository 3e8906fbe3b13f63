package app.editor.interfaces;

/** The screen that owns an overlay preview strip (OverlayAdapter casts it to its editor). */
public interface OverlayListener {
}
