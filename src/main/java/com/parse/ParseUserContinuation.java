/*
 * Routes its one captured object with the finished task to one of three static methods chosen by
 * kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class ParseUserContinuation implements Continuation {
    public final int kind;
    public final Object first;

    public ParseUserContinuation(final int kind, final Object _first) {
        this.kind = kind;
        this.first = _first;
    }

    @Override
    public Object then(Task task) {
        // first is cast to a database for 0, a TaskCompletionSource for 1 and a ParseUser
        // otherwise.
        switch(kind) {
            case 0:
                return OfflineStore.s((ParseSQLiteDatabase) first, task);
            case 1:
                return ParseObject.d((TaskCompletionSource) first, task);
            default:
                return ParseUser.P((ParseUser) first, task);
        }
    }
}
