// Stand-in for the in-app messaging text content (renamed package).
package content;

public class MessageContent {
    private final String value;

    public MessageContent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
