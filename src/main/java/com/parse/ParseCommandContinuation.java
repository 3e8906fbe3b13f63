/*
 * Routes first and the completed task to one of three static methods chosen by kind, and returns
 * their result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseCommandContinuation implements Continuation {
    public final int kind;
    public final Object first;

    public ParseCommandContinuation(final int kind, final Object _first) {
        this.kind = kind;
        this.first = _first;
    }

    @Override
    public Object then(Task task) {
        // first must be a CommandDelegate for 0, a ParseInstallation for 1 and a ParseObject for
        // any other kind.
        switch(kind) {
            case 0:
                return CacheQueryController.b((CacheQueryController.CommandDelegate) first, task);
            case 1:
                return ParseInstallation.I((ParseInstallation) first, task);
            default:
                return ParseObject.m((ParseObject) first, task);
        }
    }
}
