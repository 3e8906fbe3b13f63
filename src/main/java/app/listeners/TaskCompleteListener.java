package app.listeners;

/**
 * Told when the in-app review flow has finished. Whether a review was shown is never reported,
 * so there is nothing to do.
 */
public final class TaskCompleteListener implements r8.d_2 {
    public final int kind;

    public TaskCompleteListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void c(r8.i_2 task) {
    }
}
