// Stand-in for in-app messaging's campaign proto (renamed package): the content and which kind of
// message it shows.
package campaigns;

public class CampaignContent {
    public enum Kind { BANNER, MODAL, IMAGE_ONLY, CARD, NOT_SET }

    private final Content content;

    public CampaignContent(Content content) {
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private final Kind kind;

        public Content(Kind kind) {
            this.kind = kind;
        }

        public Kind getKind() {
            return kind;
        }
    }
}
