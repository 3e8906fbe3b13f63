/*
 * Continuation bound to one ParseSQLiteDatabase that, when its task completes, calls
 * OfflineStore.onDatabaseClosed for selector 0 or OfflineStore.onTransactionEnded for any other
 * selector, passing the database and the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DatabaseContinuation implements Continuation {
    public final ParseSQLiteDatabase database;
    // Selects which continuation body runs.
    public final int selector;

    public DatabaseContinuation(ParseSQLiteDatabase database, int selector) {
        this.selector = selector;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.onDatabaseClosed(database, task);
            // Every non-zero selector takes this path, not just 1.
            default:
                return OfflineStore.onTransactionEnded(database, task);
        }
    }
}
