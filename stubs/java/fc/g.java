// Stand-in for in-app messaging's image-only message (shrunk name): d = its action.
package fc;

public class g extends h_2 {
    public final Object d;

    public g(Campaign campaign, Object action) {
        super(MessageType.IMAGE_ONLY, campaign);
        this.d = action;
    }
}
