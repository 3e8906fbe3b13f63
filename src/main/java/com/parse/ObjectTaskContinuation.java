/*
 * Continuation holding two untyped values and choosing among four static handlers. Selector 0
 * passes an OfflineStore and a ParseSQLiteDatabase to withDatabaseQuery, and 1 passes an
 * OfflineStore and a ParseObject to fetchFromStore. Selector 2 passes a List and an earlier Task
 * to afterListTask, and any other value passes a ParseUser and a String to afterUserValue.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ObjectTaskContinuation implements Continuation {
    public final Object first;
    public final Object second;
    // Selects which continuation body runs.
    public final int selector;

    public ObjectTaskContinuation(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes selector at 1, the fetchFromStore branch.
     */
    public ObjectTaskContinuation(OfflineStore first, ParseObject second) {
        selector = 1;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.withDatabaseQuery(
                        (OfflineStore) first, (ParseSQLiteDatabase) second, task);
            case 1:
                return ParseObject.fetchFromStore((OfflineStore) first, (ParseObject) second, task);
            case 2:
                // Two tasks reach the handler: second, stored at construction, and task, the one
                // just completed.
                return ParseObject.afterListTask((List) first, (Task) second, task);
            default:
                return ParseUser.afterUserValue((ParseUser) first, (String) second, task);
        }
    }
}
