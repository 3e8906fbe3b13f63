// Stand-in for in-app messaging's modal message (shrunk name): f = its action.
package fc;

public class i_2 extends h_2 {
    public final Object f;

    public i_2(Campaign campaign, Object action) {
        super(MessageType.MODAL, campaign);
        this.f = action;
    }
}
