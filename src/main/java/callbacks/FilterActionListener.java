package callbacks;

/** Told that the already selected filter or overlay was tapped again. */
public interface FilterActionListener {
    void onFilterAction(int position);
}
