// Stand-in for the performance library's RateLimiter (renamed package): a token bucket that allows
// rate.tokens events per rate.time.
package monitor;

import android.content.Context;
import android.os.SystemClock;

import util.Rate;

public final class ColorPalette {
    public final Rate rate;
    private double tokens;
    private long lastMillis = SystemClock.elapsedRealtime();

    public ColorPalette(Context context, Rate rate) {
        this.rate = rate;
        this.tokens = rate.tokens;
    }

    public synchronized boolean tryAcquire() {
        long now = SystemClock.elapsedRealtime();
        tokens = Math.min(rate.tokens, tokens + (now - lastMillis) / 1000.0 * rate.tokensPerSecond());
        lastMillis = now;
        if (tokens >= 1) {
            tokens -= 1;
            return true;
        }
        return false;
    }
}
