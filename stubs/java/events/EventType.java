// Stand-in for in-app messaging's engagement event types (renamed package).
package events;

public enum EventType {
    UNKNOWN_EVENT_TYPE, IMPRESSION_EVENT_TYPE, CLICK_EVENT_TYPE
}
