// Stand-in for in-app messaging's banner message (shrunk name): f = its action.
package fc;

public class c_2 extends h_2 {
    public final Object f;

    public c_2(Campaign campaign, Object action) {
        super(MessageType.BANNER, campaign);
        this.f = action;
    }
}
