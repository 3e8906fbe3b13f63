/*
 * Continuation with a target and an argument whose types depend on selector. Selector 0 expects a
 * CachedCurrentUserController and a ParseUser, 1 a Capture and a ParseSQLiteDatabase, and any
 * other value a ParsePinningEventuallyQueue and an EventuallyPin. then passes the pair plus the
 * finished task to the matching static method and returns its result unchanged.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ControllerContinuation implements Continuation {
    public final Object argument;
    public final Object target;
    // Selects which continuation body runs.
    public final int selector;

    /**
     * Parameter order is target then argument, the same order in which each handler receives them.
     */
    public ControllerContinuation(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return CachedCurrentUserController.continueWithUser(
                        (CachedCurrentUserController) target, (ParseUser) argument, task);
            case 1:
                return OfflineStore.captureDatabase(
                        (Capture) target, (ParseSQLiteDatabase) argument, task);
            default:
                return ParsePinningEventuallyQueue.afterEventuallyPin(
                        (ParsePinningEventuallyQueue) target, (EventuallyPin) argument, task);
        }
    }
}
