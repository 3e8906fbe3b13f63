// Stand-in for in-app messaging's CampaignAnalytics message (renamed package): toBytes() writes its
// fields as UTF-8 "key=value" lines, kept on the device by the event sender.
package events;

import java.nio.charset.StandardCharsets;

import proto.GeneratedMessage;

public final class CampaignEvent extends GeneratedMessage {
    public String projectNumber = "";
    public String campaignId = "";
    public String installationId = "";
    public long clientTimestampMillis;
    public EventType eventType = EventType.UNKNOWN_EVENT_TYPE;

    public static GeneratedMessage.Builder<CampaignEvent> newBuilder() {
        return new GeneratedMessage.Builder<>(new CampaignEvent());
    }

    public static void setEventType(CampaignEvent event, EventType type) {
        event.eventType = type;
    }

    public byte[] toBytes() {
        String text = "project_number=" + projectNumber + "\ncampaign_id=" + campaignId
                + "\ninstallation_id=" + installationId + "\nclient_timestamp_millis=" + clientTimestampMillis
                + "\nevent_type=" + eventType + "\n";
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
