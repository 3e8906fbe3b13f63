/*
 * Continuation that holds two untyped values and sends them, with the finished task, to one of
 * four static methods chosen by selector. Branch 0 feeds a SubQueryMatcher and a ParseObject to
 * matchSubQuery. Branch 1 feeds a TaskCompletionSource and a String to
 * OfflineStore.completeWithKey. Branch 2 feeds an OfflineStore and a ParseObject to
 * ParseObject.unpinFromStore, and the default feeds a List and a String to pinAllWithName.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

public final class ObjectListContinuation implements Continuation {
    public final Object first;
    public final Object second;
    // Selects which continuation body runs.
    public final int selector;

    public ObjectListContinuation(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut constructor that fixes selector at 2, the OfflineStore and ParseObject branch.
     */
    public ObjectListContinuation(OfflineStore first, ParseObject second) {
        selector = 2;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineQueryLogic.SubQueryMatcher.matchSubQuery(
                        (OfflineQueryLogic.SubQueryMatcher) first, (ParseObject) second, task);
            case 1:
                return OfflineStore.completeWithKey(
                        (TaskCompletionSource) first, (String) second, task);
            case 2:
                return ParseObject.unpinFromStore((OfflineStore) first, (ParseObject) second, task);
            // Arguments go out in reverse field order here: second (the String) first, then first
            // (the List).
            default:
                return ParseObject.pinAllWithName((String) second, (List) first, task);
        }
    }
}
