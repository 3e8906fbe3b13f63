/*
 * Continuation with target, state and database slots. Selector 0 passes a NetworkObjectController,
 * a ParseObject.State and a ParseDecoder to decodeResult. Any other selector passes an
 * OfflineStore, a ParseObject and a ParseSQLiteDatabase to OfflineStore.deleteObjectLocally.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectStateContinuation implements Continuation {
    public final Object target;
    public final Object state;
    /**
     * Despite its name, this slot holds a ParseDecoder when selector is 0. It is a
     * ParseSQLiteDatabase only in the default branch.
     */
    public final Object database;
    // Selects which continuation body runs.
    public final int selector;

    public ObjectStateContinuation(Object target, Object state, Object database, int selector) {
        this.selector = selector;
        this.target = target;
        this.state = state;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return NetworkObjectController.decodeResult(
                        (NetworkObjectController) target, (ParseObject.State) state, (ParseDecoder) database,
                        task);
            default:
                return OfflineStore.deleteObjectLocally(
                        (OfflineStore) target, (ParseObject) state, (ParseSQLiteDatabase) database, task);
        }
    }
}
