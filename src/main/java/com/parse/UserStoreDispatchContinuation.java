/*
 * Continuation with a target and an argument, routed by selector to one of three static handlers
 * together with the finished task. Selector 0 expects a CachedCurrentUserController and a
 * ParseUser, and 1 a NetworkUserController and a ParseRESTUserCommand. Any other value expects an
 * OfflineStore and a ParseSQLiteDatabase for OfflineStore.withOpenDatabase.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserStoreDispatchContinuation implements Continuation {
    public final Object target;
    public final Object argument;
    // Selects which continuation body runs.
    public final int selector;

    public UserStoreDispatchContinuation(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return CachedCurrentUserController.continueDispatchedUser(
                        (CachedCurrentUserController) target, (ParseUser) argument, task);
            case 1:
                return NetworkUserController.onUserCommandResult(
                        (NetworkUserController) target, (ParseRESTUserCommand) argument, task);
            // Any selector other than 0 or 1 lands here, so target must be the store and argument
            // the database.
            default:
                return OfflineStore.withOpenDatabase(
                        (OfflineStore) target, (ParseSQLiteDatabase) argument, task);
        }
    }
}
