// Stand-in for remote config's throttled-fetch exception (renamed package).
package config;

public class ThrottledFetchException extends Exception {
    public ThrottledFetchException(String message) {
        super(message);
    }
}
