/*
 * Continuation storing two untyped values and a selector that picks one of five static handlers.
 * Branches 0 to 2 take an OfflineStore in first, paired with a String, a ParseSQLiteDatabase or a
 * ParseObject. Branch 3 pairs a ParseObject with a ParseOperationSet, and the default pairs a
 * ParseQuery with a TaskCompletionSource. The finished task is always passed last, and the
 * handler's result is returned as is.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class ObjectOperationContinuation implements Continuation {
    public final Object first;
    public final Object second;
    // Selects which continuation body runs.
    public final int selector;

    public ObjectOperationContinuation(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets selector to 2, so the object is routed to ParseObject.updateInStore.
     */
    public ObjectOperationContinuation(OfflineStore first, ParseObject second) {
        selector = 2;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.onKeyTask((OfflineStore) first, (String) second, task);
            case 1:
                return OfflineStore.withDatabaseUpdate(
                        (OfflineStore) first, (ParseSQLiteDatabase) second, task);
            case 2:
                return ParseObject.updateInStore((OfflineStore) first, (ParseObject) second, task);
            case 3:
                return ParseObject.afterSaveOperations(
                        (ParseObject) first, (ParseOperationSet) second, task);
            // Covers selector 4 and every value the cases above miss.
            default:
                return ParseQuery.afterQueryCompletes(
                        (ParseQuery) first, (TaskCompletionSource) second, task);
        }
    }
}
