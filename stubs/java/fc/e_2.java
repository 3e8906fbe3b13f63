// Stand-in for in-app messaging's card message (shrunk name): f and g = its two actions.
package fc;

public class e_2 extends h_2 {
    public final Object f;
    public final Object g;

    public e_2(Campaign campaign, Object primaryAction, Object secondaryAction) {
        super(MessageType.CARD, campaign);
        this.f = primaryAction;
        this.g = secondaryAction;
    }
}
