// Stand-in for in-app messaging's MetricsLoggerClient (renamed package): builds campaign events and
// hands them to its sink.
package app.inapp;

import events.CampaignEvent;
import messaging.Message;
import proto.GeneratedMessage;

/**
 * Starts a campaign event with the message's campaign id, the current time and the installation id
 * (null becomes empty), and holds the sink events go to.
 */
public class EventLogger {
    public final EventSink sink;

    public EventLogger(EventSink sink) {
        this.sink = sink;
    }

    public GeneratedMessage.Builder<CampaignEvent> createEventBuilder(Message message, String installationId) {
        GeneratedMessage.Builder<CampaignEvent> builder = CampaignEvent.newBuilder();
        CampaignEvent event = builder.instance;
        event.campaignId = message.campaignId;
        event.installationId = installationId == null ? "" : installationId;
        event.clientTimestampMillis = System.currentTimeMillis();
        return builder;
    }

    public interface EventSink {
        void send(byte[] bytes);
    }
}
