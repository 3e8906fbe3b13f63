// Stand-in for a shrunk string-builder helper: e appends a replaced text to a StringBuilder and ends it.
package android.support.v4.media;

public class a_2 {
    /** Appends text with every target replaced by replacement to sb and returns the whole string. */
    public static String e(String text, String target, String replacement, StringBuilder sb) {
        sb.append(text.replace(target, replacement));
        return sb.toString();
    }
}
