// Stand-in for in-app messaging's display callbacks under another shrunk name (see
// app.inapp.x_2): f = logger, h = the message shown.
package bc;

public class x_2 {
    public final app.inapp.b1_2 f;
    public final fc.h_2 h;

    public x_2(app.inapp.b1_2 logger, fc.h_2 message) {
        this.f = logger;
        this.h = message;
    }
}
