// Stand-in for in-app messaging's rate-limit increment call (shrunk name, renamed package).
package app.inapp;

import java.util.concurrent.Callable;

public final class e1_2 implements Callable<Long> {
    private final f1_2 client;
    private final l1_2 limit;

    public e1_2(f1_2 client, l1_2 limit) {
        this.client = client;
        this.limit = limit;
    }

    @Override
    public Long call() {
        return client.increment(limit);
    }
}
