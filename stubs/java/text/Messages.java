// Stand-in for a library's message formatter (renamed package): format() fills the template's %s
// like MessageFormatter.
package text;

public final class Messages {
    private Messages() {}

    public static String format(String template, Object arg) {
        return MessageFormatter.format(template, arg);
    }
}
