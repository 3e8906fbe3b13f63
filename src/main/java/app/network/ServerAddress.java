package app.network;

/**
 * The one setting that points the app's servers elsewhere: when the system property
 * "photoeditor.server" holds an address such as "http://127.0.0.1:8080", every http(s) URL the app
 * fetches goes to that address, with its own path and query kept.
 */
public final class ServerAddress {
    public static final String PROPERTY = "photoeditor.server";

    private ServerAddress() {
    }

    /** The URL with its scheme, host and port replaced by the setting's, or unchanged when unset. */
    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < pathStart) {
                pathStart = i;
            }
        }
        String path = url.substring(pathStart);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + path;
    }
}
