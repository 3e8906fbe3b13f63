/*
 * Abstract accessors for a campaign id and its message content, checked by AnalyticsHelpers.test.
 */
package app.inapp;

import content.MessageContent;

public abstract class MessageContext {

    public abstract String getCampaignId();

    public abstract MessageContent getMessageContent();


}
