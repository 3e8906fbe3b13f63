// Stand-in for in-app messaging's campaign schedule (renamed package): a fixed window or an
// experiment window, each a start and end time in ms.
package schedule;

public class ScheduleResponse {
    public enum ScheduleType {
        FIXED, EXPERIMENT, UNSET
    }

    private final ScheduleType type;
    private final Window window;

    public ScheduleResponse(ScheduleType type, long start, long end) {
        this.type = type;
        this.window = new Window(start, end);
    }

    public ScheduleType getScheduleType() {
        return type;
    }

    public Window getFixedWindow() {
        return window;
    }

    public Window getExperimentWindow() {
        return window;
    }

    public static class Window {
        private final long start;
        private final long end;

        Window(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public long getStartTime() {
            return start;
        }

        public long getEndTime() {
            return end;
        }
    }
}
