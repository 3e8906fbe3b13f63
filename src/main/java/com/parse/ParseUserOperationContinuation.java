/*
 * By kind, forwards two captured objects and the finished task to one of two static methods, and
 * returns their result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseUserOperationContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public ParseUserOperationContinuation(final int kind, final Object _first, final Object second) {
        this.kind = kind;
        this.first = _first;
        this.second = second;
    }

    @Override
    public Object then(Task task){
        // Kind 0 expects a controller and an installation, and every other kind a ParseUser and a
        // ParseOperationSet; mismatches throw ClassCastException.
        switch (kind) {
            case 0:
                return CachedCurrentInstallationController.b(((CachedCurrentInstallationController) first), (ParseInstallation)second, task);
            default:
                return ParseUser.O((ParseUser) first, (ParseOperationSet) second, task);
        }
    }
}
