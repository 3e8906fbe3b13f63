/*
 * Sends two captured objects and the completed task to one of four static methods selected by
 * kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseUserSessionContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public ParseUserSessionContinuation(final int kind, final Object _first, final Object second) {
        this.kind = kind;
        this.first = _first;
        this.second = second;
    }

    /**
     * Fixes kind 3 and stores the arguments swapped, with the task in first and the user in
     * second. The default branch swaps them back when calling ParseUser.T(user, ca, task).
     */
    public ParseUserSessionContinuation(ParseUser user, Task ca) {
        this.kind = 3;
        this.first = ca;
        this.second = user;
    }

    @Override
    public Object then(Task task) {
        // Kinds 0 to 2 cast first and second in their stored order.
        switch (kind) {
            case 0:
                return CachedCurrentUserController.a(((CachedCurrentUserController) first), (ParseUser)second,task);
            case 1:
                return OfflineStore.d((OfflineStore.SQLiteDatabaseCallable) first, (ParseSQLiteDatabase) second, task);
            case 2:
                return ParseObject.D((ParseObject) first, (ParseOperationSet) second, task);
            default:
                return ParseUser.T((ParseUser) second, (Task) first ,task);
        }
    }
}
