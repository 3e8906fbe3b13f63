/*
 * Continuation bound to one ParseSQLiteDatabase that, after its task finishes, calls
 * OfflineStore.onTransactionCommitted for selector 0 or
 * ParseSQLiteDatabase.afterSetTransactionSuccessful for any other value, with the database and the
 * task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DatabaseStepContinuation implements Continuation {
    public final ParseSQLiteDatabase database;
    // Selects which continuation body runs.
    public final int selector;

    public DatabaseStepContinuation(ParseSQLiteDatabase database, int selector) {
        this.selector = selector;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.onTransactionCommitted(database, task);
            // Reached by selector 1 and by any other value besides 0.
            default:
                return ParseSQLiteDatabase.afterSetTransactionSuccessful(database, task);
        }
    }
}
