package callbacks;

/** Told which filter or overlay was picked: its position, config or path, and its name or type. */
public interface FilterSelectListener {
    void onFilterSelected(int position, String path, String type);
}
