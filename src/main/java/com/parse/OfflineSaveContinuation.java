/*
 * Continuation that, once its task finishes, calls OfflineStore.saveObjectLocally with the stored
 * store, object and database plus the task, and returns that method's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineSaveContinuation implements Continuation {
    public final OfflineStore store;
    public final ParseObject object;
    public final ParseSQLiteDatabase database;

    /**
     * Takes the database before the object, while saveObjectLocally receives the object first.
     */
    public OfflineSaveContinuation(OfflineStore store, ParseSQLiteDatabase database, ParseObject object) {
        this.store = store;
        this.database = database;
        this.object = object;
    }

    @Override
    public final Object then(Task task) {
        return OfflineStore.saveObjectLocally(store, object, database, task);
    }
}
