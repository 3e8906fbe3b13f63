/*
 * Continuation binding a target, an argument and a database, which it passes with the completed
 * task to one of two static methods. Selector 0 calls OfflineQueryLogic$9.applyConstraintMatcher
 * with target as a ConstraintMatcher and argument as a ParseObject. Every other selector calls
 * OfflineStore.getObjectByKey with target as an OfflineStore and argument as a String.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ConstraintContinuation implements Continuation {
    public final Object target;
    public final Object argument;
    public final ParseSQLiteDatabase database;
    // Selects which continuation body runs.
    public final int selector;

    /**
     * Selector is the last parameter here, after the three values it governs.
     */
    public ConstraintContinuation(
            Object target, Object argument, ParseSQLiteDatabase database, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineQueryLogic$9.applyConstraintMatcher(
                        (OfflineQueryLogic.ConstraintMatcher) target, (ParseObject) argument, database, task);
            // The database is passed to both branches unchanged; only the casts of target and
            // argument differ.
            default:
                return OfflineStore.getObjectByKey(
                        (OfflineStore) target, (String) argument, database, task);
        }
    }
}
