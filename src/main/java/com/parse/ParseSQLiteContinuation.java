/*
 * The two constructors fix kind, so the type stored in the shared values field decides which
 * static method then calls with table, database and the finished task.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseSQLiteContinuation implements Continuation {
    public final int kind;
    public final Object values;
    public final String table;
    public final ParseSQLiteDatabase database;

    /**
     * Sets kind 0 and stores the OfflineStore, not content values, in values.
     */
    public ParseSQLiteContinuation( final OfflineStore _values, final String table,final ParseSQLiteDatabase database) {
        this.kind = 0;
        this.values = _values;
        this.table = table;
        this.database = database;
    }

    /**
     * Sets kind 1 with ContentValues in values; the database argument comes first.
     */
    public ParseSQLiteContinuation(final ParseSQLiteDatabase database, final String table,final ContentValues _values) {
        this.kind = 1;
        this.database = database;
        this.table = table;
        this.values = _values;
    }

    @Override
    public Object then(Task task){
        switch (kind) {
            case 0:
                return OfflineQueryLogic.c(((OfflineStore) values), table, database, task);
            default:
                return ParseSQLiteDatabase.h(database, table, (ContentValues) values, task);
        }
    }
}
