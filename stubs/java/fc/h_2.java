// Stand-in for in-app messaging's message (shrunk name): a = its kind, b = its campaign
// metadata (b = whether it is a test message).
package fc;

public abstract class h_2 {
    public final MessageType a;
    public final Campaign b;

    protected h_2(MessageType type, Campaign campaign) {
        this.a = type;
        this.b = campaign;
    }

    public enum MessageType {
        UNSUPPORTED, MODAL, IMAGE_ONLY, BANNER, CARD
    }

    public static class Campaign {
        public final String a;
        public final boolean b;

        public Campaign(String campaignId, boolean isTestMessage) {
            this.a = campaignId;
            this.b = isTestMessage;
        }
    }
}
