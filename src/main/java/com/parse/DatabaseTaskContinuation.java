/*
 * Continuation with one untyped target routed by selector. Selectors 0, 1 and 2 treat it as a
 * ParseSQLiteDatabase and call OfflineStore.onDatabaseOpened,
 * ParseSQLiteDatabase.afterBeginTransaction or afterEndTransaction. Any other value treats it as a
 * Task for OfflineObjectStore.afterPreviousTask.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DatabaseTaskContinuation implements Continuation {
    public final Object target;
    // Selects which continuation body runs.
    public final int selector;

    public DatabaseTaskContinuation(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.onDatabaseOpened((ParseSQLiteDatabase) target, task);
            case 1:
                return ParseSQLiteDatabase.afterBeginTransaction((ParseSQLiteDatabase) target, task);
            case 2:
                return ParseSQLiteDatabase.afterEndTransaction((ParseSQLiteDatabase) target, task);
            // Two tasks meet here: target is one held since construction, and task is the one this
            // continuation was attached to.
            default:
                return OfflineObjectStore.afterPreviousTask((Task) target, task);
        }
    }
}
