// Stand-in for in-app messaging's display callbacks (shrunk name, renamed package): f = logger,
// h = the message shown.
package app.inapp;

public class x_2 {
    public final b1_2 f;
    public final fc.h_2 h;

    public x_2(b1_2 logger, fc.h_2 message) {
        this.f = logger;
        this.h = message;
    }
}
