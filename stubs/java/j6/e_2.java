// Stand-in for in-app messaging's listener notification (shrunk name): tells one dismiss
// listener about a message.
package j6;

public final class e_2 implements Runnable {
    private final app.inapp.p_2.b_2 listener;
    private final fc.h_2 message;

    public e_2(int kind, app.inapp.p_2.b_2 listener, fc.h_2 message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.a(message);
    }
}
