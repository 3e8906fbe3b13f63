// Stand-in for the performance SDK's application process state (shrunk name).
package ad;

public enum d_2 {
    FOREGROUND_BACKGROUND
}
