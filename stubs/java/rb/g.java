// Stand-in for in-app messaging's triggering condition (shrunk proto): D() = the trigger (or,
// for an event condition, the event's name), C() = the event condition.
package rb;

public class g {
    private final Object trigger;
    private final g event;

    public g(Object trigger, g event) {
        this.trigger = trigger;
        this.event = event;
    }

    public Object D() {
        return trigger;
    }

    public g C() {
        return event != null ? event : new g("", null);
    }
}
