// Stand-in for in-app messaging's action store in its injection graph (renamed package).
package app.inapp;

public class ActionStore {
    public final PermissionErrorListener listener;

    public ActionStore(PermissionErrorListener listener) {
        this.listener = listener;
    }
}
