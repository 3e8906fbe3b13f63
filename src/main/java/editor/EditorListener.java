package editor;

/**
 * Told by the editor controller when brush strokes start, end, are added and removed. Screens
 * implement what they need; each method does nothing by default.
 */
public interface EditorListener {
    default void onStartViewChangeListener() {}

    default void onStopViewChangeListener() {}

    default void onAddViewListener(int numberOfAddedViews) {}

    default void onRemoveViewListener(int numberOfAddedViews) {}

    default void onViewRemoved(int numberOfAddedViews) {}
}
