/*
 * Continuation storing two untyped values, passed with the completed task to a handler chosen by
 * selector. Selector 0 sends a String key and a ParseSQLiteDatabase to OfflineStore.deleteByKey,
 * and 1 sends an OfflineStore and a ParseObject to onObjectFetched. Any other value sends a
 * ParseUser and a ParseOperationSet to ParseUser.afterUserOperations.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class StringObjectContinuation implements Continuation {
    public final Object first;
    public final Object second;
    // Selects which continuation body runs.
    public final int selector;

    public StringObjectContinuation(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.deleteByKey(
                        (String) first, (ParseSQLiteDatabase) second, task);
            case 1:
                return OfflineStore.onObjectFetched(
                        (OfflineStore) first, (ParseObject) second, task);
            // Reached by selector 2 and by any unlisted value.
            default:
                return ParseUser.afterUserOperations(
                        (ParseUser) first, (ParseOperationSet) second, task);
        }
    }
}
