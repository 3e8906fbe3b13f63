/*
 * On success, builds an impression CampaignEvent from the stored message and the String result,
 * serializes it, and hands the bytes to the owner's sink.
 */
package app.inapp;

import events.CampaignEvent;
import events.EventType;
import messaging.Message;
import proto.GeneratedMessage;
import tasks.SuccessCallback;

public final class ImpressionSuccessListener
        implements SuccessCallback {

    public final EventLogger owner;
    public final Message callback;

    public ImpressionSuccessListener(EventLogger owner, Message callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        EventLogger owner = this.owner;
        Message callback = this.callback;

        // The success result must be a String, otherwise this cast throws ClassCastException.
        String value = (String) result;

        EventLogger.EventSink scheduler = owner.sink;
        EventType eventType = EventType.IMPRESSION_EVENT_TYPE;
        GeneratedMessage.Builder eventBuilder = owner.createEventBuilder(callback, value);
        eventBuilder.ensureMutable();
        CampaignEvent.setEventType((CampaignEvent) eventBuilder.instance, eventType);

        // The bytes go to the sink cast as an EventSender, so any other EventSink type throws
        // ClassCastException.
        byte[] bytes = ((CampaignEvent) eventBuilder.build()).toBytes();
        ((EventSender) scheduler).send(bytes);

    }
}
