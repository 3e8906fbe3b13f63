// Stand-in for in-app messaging's InAppMessage (renamed package): the campaign a message belongs to.
package messaging;

public class Message {
    public final String campaignId;
    public final String campaignName;
    public final boolean isTestMessage;

    public Message(String campaignId, String campaignName, boolean isTestMessage) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.isTestMessage = isTestMessage;
    }
}
