/*
 * Two captured objects plus the finished task go to one of five static methods picked by kind.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ParseQueryContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public ParseQueryContinuation(final int kind, final Object _first, final Object second) {
        this.kind = kind;
        this.first = _first;
        this.second = second;
    }

    /**
     * Fixes kind 4 and swaps the argument order: keys go into first and the String into second.
     * The default branch reads them back as ParseObject.x(second, keys, task).
     */
    public ParseQueryContinuation(final String _first, final List keys) {
        this.kind = 4;
        this.first = keys;
        this.second = _first;
    }

    @Override
    public Object then(Task task){
        switch (kind){
            case 0:
                // first is passed uncast here, while the other kinds cast both fields.
                return OfflineQueryLogic.d(first,(String)second,task);
            case 1:
                return OfflineStore.h0((ParseQuery.State) first, (ParseSQLiteDatabase) second,task);
            case 2:
                return OfflineStore.k((OfflineStore) first, (ParseObject)second, task);
            case 3:
                return OfflineStore.D((Capture) first, (ParseSQLiteDatabase) second,task);
            default:
                List keys = (List) first;
                return ParseObject.x((String)second, keys,task);
        }
    }
}
