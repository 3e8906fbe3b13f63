// Stand-in for a shrunk string-builder helper: f starts a StringBuilder, e appends a replaced text and ends it.
package android.support.v4.media;

public class a_2 {
    /** A new builder that starts with s. */
    public static StringBuilder f(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        return sb;
    }

    /** Appends text with every target replaced by replacement to sb and returns the whole string. */
    public static String e(String text, String target, String replacement, StringBuilder sb) {
        sb.append(text.replace(target, replacement));
        return sb.toString();
    }
}
