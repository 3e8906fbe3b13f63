// Stand-in for in-app messaging's impression notification (shrunk name).
package bc;

public final class n_2 implements Runnable {
    private final p_2.f_2 listener;
    private final fc.h_2 message;

    public n_2(p_2.f_2 listener, fc.h_2 message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.a(message);
    }
}
