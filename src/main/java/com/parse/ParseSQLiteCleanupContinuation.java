/*
 * Holds one object and hands it with the finished task to OfflineStore.k0 as a ParseObject when
 * kind is 0. For any other kind it goes to ParseSQLiteDatabase.m as a database.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseSQLiteCleanupContinuation implements Continuation {
    public final int kind;
    public final Object object;

    public ParseSQLiteCleanupContinuation(final int kind, Object object) {
        this.kind = kind;
        this.object = object;
    }

    @Override
    public Object then(Task task){
        switch(kind){
            case 0:
                return OfflineStore.k0((ParseObject) object, task);
            default:
                return ParseSQLiteDatabase.m((ParseSQLiteDatabase) object, task);
        }
    }
}
