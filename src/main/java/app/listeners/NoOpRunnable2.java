/*
 * Runnable whose run does nothing, for places that need a Runnable but no action.
 */
package app.listeners;

public final class NoOpRunnable2 implements Runnable {

    @Override
    public void run() {
        // no-op
    }
}
