package app.callbacks;

/** Told which item of a background or style list was tapped. */
public interface OnBgSelectListener {
    void onBgSelected(int position);
}
