/*
 * Keeps an installation object and one other value, and by kind forwards both with the finished
 * task to one of four static methods. The constructor takes installation before first.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class ParseInstallationContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final ParseObject installation;

    public ParseInstallationContinuation(final int kind, ParseObject installation, final Object _first) {
        this.kind = kind;
        this.first = _first;
        this.installation = installation;
    }

    @Override
    public Object then(Task task){
        // installation is cast to ParseInstallation for kind 0 and to ParseUser by default. first
        // is in turn a controller, a TaskCompletionSource, an OfflineStore or a ParseACL.
        switch (kind) {
            case 0:
                return CachedCurrentInstallationController.c(((CachedCurrentInstallationController) first), (ParseInstallation)installation, task);
            case 1:
                return OfflineStore.j0((TaskCompletionSource) first, installation, task);
            case 2:
                return OfflineStore.b0((OfflineStore) first, installation,  task);
            default:
                return ParseObject.j((ParseACL) first, (ParseUser) installation, task);
        }
    }
}
