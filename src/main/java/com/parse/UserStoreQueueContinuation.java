/*
 * Continuation with a target and an argument, routed by selector with the finished task. Selector
 * 0 calls CachedCurrentUserController.continueQueuedUser with a controller and a ParseUser, and 1
 * calls OfflineStore.withDatabaseTransaction with a store and a database. Any other value calls
 * ParsePinningEventuallyQueue.afterPinKey with a queue and a String.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserStoreQueueContinuation implements Continuation {
    public final Object target;
    public final Object argument;
    // Selects which continuation body runs.
    public final int selector;

    public UserStoreQueueContinuation(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return CachedCurrentUserController.continueQueuedUser(
                        (CachedCurrentUserController) target, (ParseUser) argument, task);
            case 1:
                return OfflineStore.withDatabaseTransaction(
                        (OfflineStore) target, (ParseSQLiteDatabase) argument, task);
            // Selector 2 and any unmatched value expect argument to be a String.
            default:
                return ParsePinningEventuallyQueue.afterPinKey(
                        (ParsePinningEventuallyQueue) target, (String) argument, task);
        }
    }
}
