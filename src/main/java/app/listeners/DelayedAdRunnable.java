/*
 * Delayed step posted by SplashAdCallback2: opens the home screen, then calls c with the owner's
 * callback and e with the owner's activity on the stored result.
 */
package app.listeners;

public final class DelayedAdRunnable implements Runnable {
    public final z6.a_2 result;
    public final SplashAdCallback2 owner;

    public DelayedAdRunnable(SplashAdCallback2 owner, z6.a_2 result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        this.owner.activity.openHomeScreen();
        this.result.c(this.owner.callback);
        this.result.e(this.owner.activity);
    }
}
