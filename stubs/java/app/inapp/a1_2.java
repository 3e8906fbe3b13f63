// Stand-in for in-app messaging's dismiss logging step (shrunk name, renamed package): once the
// installation id is known, records the dismissal and how it happened.
package app.inapp;

public final class a1_2 implements r8.f_2 {
    private final b1_2 logger;
    private final fc.h_2 message;
    private final rb.o.a_2 dismissType;

    public a1_2(b1_2 logger, fc.h_2 message, rb.o.a_2 dismissType) {
        this.logger = logger;
        this.message = message;
        this.dismissType = dismissType;
    }

    @Override
    public void onSuccess(Object installationId) {
        logger.c(message, "dismiss:" + dismissType, false);
    }
}
