// Stand-in for in-app messaging's dismiss record (shrunk proto); a_2 = how it was dismissed.
package rb;

public class o {
    public enum a_2 {
        UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE
    }
}
