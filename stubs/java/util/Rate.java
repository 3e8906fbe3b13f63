// Stand-in for the performance library's Rate (renamed package): tokens per time span.
package util;

import java.util.concurrent.TimeUnit;

public final class Rate {
    public final long tokens;
    public final long time;
    public final TimeUnit unit;

    public Rate(long tokens, long time, TimeUnit unit) {
        this.tokens = tokens;
        this.time = time;
        this.unit = unit;
    }

    public double tokensPerSecond() {
        return (double) tokens / unit.toSeconds(time);
    }
}
