/*
 * Kind 0 sends a controller and an installation to CachedCurrentInstallationController.a. Any
 * other kind sends a ParseObject and a String to ParseObject.f. Each call also gets the finished
 * task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseInstallationSaveContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public ParseInstallationSaveContinuation(final int kind, final Object _first, final Object second) {
        this.kind = kind;
        this.first = _first;
        this.second = second;
    }

    @Override
    public Object then(Task task){
        // The stored objects must match the chosen kind, or the casts fail when then runs.
        switch (kind) {
            case 0:
                return CachedCurrentInstallationController.a(((CachedCurrentInstallationController) first), (ParseInstallation)second,task);
            default:
                return ParseObject.f((ParseObject) first, (String)second, task);
        }
    }
}
