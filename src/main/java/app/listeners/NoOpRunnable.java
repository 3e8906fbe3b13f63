/*
 * Runnable whose run does nothing; the constructor ignores its int argument.
 */
package app.listeners;

public final class NoOpRunnable implements Runnable {

    public NoOpRunnable(int unused) {
    }

    @Override
    public void run() {
        // empty
    }
}
