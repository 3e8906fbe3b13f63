// Stand-in for in-app messaging's impression logging step (shrunk name, renamed package): once
// the installation id is known, records the impression.
package app.inapp;

public final class z0_2 implements r8.f_2 {
    private final b1_2 logger;
    private final fc.h_2 message;

    public z0_2(b1_2 logger, fc.h_2 message) {
        this.logger = logger;
        this.message = message;
    }

    @Override
    public void onSuccess(Object installationId) {
        logger.c(message, "impression", false);
    }
}
