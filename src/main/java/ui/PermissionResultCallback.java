package ui;

/**
 * Result callback of a permission launcher. Kind 0 answers HomeNewActivity's POST_NOTIFICATIONS
 * request: nothing on the screen depends on the answer, because the system itself holds back the
 * notifications of an app that was refused.
 */
public final class PermissionResultCallback implements androidx.activity.result.b_2 {
    public final int kind;

    public PermissionResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void c(Object granted) {
    }
}
