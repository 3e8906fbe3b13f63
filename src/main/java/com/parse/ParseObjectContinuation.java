/*
 * By kind, passes its single captured object and the completed task to one of three static
 * methods, and returns their result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseObjectContinuation implements Continuation {
    public final int kind;
    public final Object first;

    public ParseObjectContinuation(final int kind, final Object _first) {
        this.kind = kind;
        this.first = _first;
    }

    @Override
    public Object then(Task task) {
        // The casts are ParseObject, then ParseOperationSet, then ParseSQLiteDatabase for the
        // default branch.
        switch (kind) {
            case 0:
                return OfflineObjectStore.c((ParseObject) first, task);
            case 1:
                return ParseObject.z((ParseOperationSet) first,task);
            default:
                return ParseSQLiteDatabase.g((ParseSQLiteDatabase) first, task);
        }
    }
}
