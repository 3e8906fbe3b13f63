// Stand-in for in-app messaging's Clock (renamed package): now() = wall time in ms.
package clock;

public interface TimeSource {
    default long now() {
        return System.currentTimeMillis();
    }
}
