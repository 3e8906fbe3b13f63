/*
 * Continuation with two constructors that fix selector. The OfflineStore form (selector 0) later
 * calls OfflineStore.updateObjectLocally, and the ParseObject.State form (selector 1) later calls
 * ParseObject.handleSaveResult. source and operations are untyped so each form can store its own
 * types, and object is shared by both.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class StateOperationContinuation implements Continuation {
    public final ParseObject object;
    public final Object source;
    /**
     * In the selector 0 form, this slot holds a ParseSQLiteDatabase rather than an operation set.
     */
    public final Object operations;
    // Selects which continuation body runs.
    public final int selector;

    public StateOperationContinuation(
            OfflineStore source, ParseObject object, ParseSQLiteDatabase operations) {
        selector = 0;
        this.source = source;
        this.object = object;
        this.operations = operations;
    }

    public StateOperationContinuation(
            ParseObject object, ParseObject.State source, ParseOperationSet operations) {
        selector = 1;
        this.object = object;
        this.source = source;
        this.operations = operations;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.updateObjectLocally(
                        (OfflineStore) source, object, (ParseSQLiteDatabase) operations, task);
            default:
                return ParseObject.handleSaveResult(
                        object, (ParseObject.State) source, (ParseOperationSet) operations, task);
        }
    }
}
