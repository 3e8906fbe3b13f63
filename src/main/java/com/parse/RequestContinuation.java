/*
 * Continuation with one untyped target that picks a handler by selector. Selector 0 hands an
 * OfflineStore.SQLiteDatabaseCallable to runDatabaseCallable, and 1 passes an earlier Task to
 * ParsePinningEventuallyQueue.afterPreviousTask. Selector 2 passes a ParseRequest to
 * afterRequestTask, and any other value passes a ParseUser.State to afterUserState.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class RequestContinuation implements Continuation {
    public final Object target;
    // Selects which continuation body runs.
    public final int selector;

    public RequestContinuation(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.runDatabaseCallable(
                        (OfflineStore.SQLiteDatabaseCallable) target, task);
            case 1:
                return ParsePinningEventuallyQueue.afterPreviousTask((Task) target, task);
            case 2:
                return ParseRequest.afterRequestTask((ParseRequest) target, task);
            // Selector 3 and any other unmatched value come here.
            default:
                return ParseUser.afterUserState((ParseUser.State) target, task);
        }
    }
}
