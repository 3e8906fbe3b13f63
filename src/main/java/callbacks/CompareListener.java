package callbacks;

/** Told whether the user confirmed saving the picture that the compare view shows. */
public interface CompareListener {
    void onSaveConfirmed(boolean confirmed);
}
