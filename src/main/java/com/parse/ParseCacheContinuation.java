/*
 * Forwards one captured object and the finished task to one of three static methods chosen by
 * kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseCacheContinuation implements Continuation {
    public final int kind;
    public final Object first;

    public ParseCacheContinuation(final int kind, final Object _first) {
        this.kind = kind;
        this.first = _first;
    }

    @Override
    public Object then(Task task) {
        // Kind 0 casts first to a CommandDelegate and kind 1 to a SQLiteDatabaseCallable; any
        // other kind treats it as a ParseObject.
        switch (kind) {
            case 0:
                return CacheQueryController.c((CacheQueryController.CommandDelegate) first, task);
            case 1:
                return OfflineStore.c((OfflineStore.SQLiteDatabaseCallable) first, task);
            default:
                return ParseObject.c((ParseObject) first, task);
        }
    }
}
