// Stand-in for a reactive library's Schedulers (renamed package).
package schedulers;

import java.util.concurrent.Executors;

import coroutines.Dispatcher;

public final class Schedulers {
    private Schedulers() {}

    public static final Dispatcher DEFAULT = new Dispatcher(Executors.newCachedThreadPool());
}
