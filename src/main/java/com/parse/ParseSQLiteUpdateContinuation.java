/*
 * Keeps two objects, a String in table and a kind. It forwards them with the finished task to one
 * of three static methods.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseSQLiteUpdateContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;
    public final String table;

    /**
     * kind arrives last. For kind 0, second must be a String array; for any kind except 0 and 1,
     * it must be a Task.
     */
    public ParseSQLiteUpdateContinuation(final Object _first, final String table, final Object second, final int kind) {
        this.kind = kind;
        this.first = _first;
        this.table = table;
        this.second = second;
    }

    /**
     * Sets kind 1 and keeps the key string in table.
     */
    public ParseSQLiteUpdateContinuation(ParseUser user, ParseOperationSet operationSet,  String key) {
        this.kind = 1;
        this.first = user;
        this.second = operationSet;
        this.table = key;
    }

    @Override
    public Object then(Task task){
        switch (kind){
            case 0:
                return ParseSQLiteDatabase.r(((ParseSQLiteDatabase) first), this.table, (String[])second, task);
            case 1:
                return ParseUser.Q((ParseUser) first,(ParseOperationSet) second,table,task);
            default:
                return ParseInstallation.K(((ParseInstallation) first), this.table, (Task)second, task);
        }
    }

}
