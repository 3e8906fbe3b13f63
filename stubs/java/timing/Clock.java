// Stand-in for in-app messaging's Clock (renamed package): the system time.
package timing;

public class Clock {
    public long now() {
        return System.currentTimeMillis();
    }
}
