/*
 * kind picks which of three static methods receives the two untyped fields, cast to that method's
 * types, along with the finished task.
 */
package com.parse;

import android.database.sqlite.SQLiteOpenHelper;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public OfflineStoreContinuation(final int kind, final Object _first, final Object second) {
        this.kind = kind;
        this.first = _first;
        this.second = second;
    }

    @Override
    public Object then(Task task) {
        // Kind 0 expects two ParseObjectStores and kind 1 a Capture and a database. Every other
        // value goes to the default branch, and mismatched objects throw ClassCastException in
        // then.
        switch (kind) {
            case 0:
                return OfflineObjectStore.b((ParseObjectStore) first, (ParseObjectStore) second, task);
            case 1:
                return OfflineStore.A((Capture) first, (ParseSQLiteDatabase) second, task);
            default:
                return ParseSQLiteDatabase.o((ParseSQLiteDatabase) first, (SQLiteOpenHelper) second, task);
        }
    }
}
