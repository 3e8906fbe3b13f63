/*
 * Continuation that dispatches the completed task, together with one stored target, among six
 * static handlers: selectors 0 to 4 plus a default. The type of target depends on the branch. It
 * is a ParseUser, an OfflineObjectStore, an OfflineEncoder, a ParseSQLiteDatabase, another Task,
 * or an AtomicBoolean, in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiTargetContinuation implements Continuation {
    public final Object target;
    // Selects which continuation body runs.
    public final int selector;

    public MultiTargetContinuation(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return CachedCurrentUserController.returnUserAfter((ParseUser) target, task);
            case 1:
                return OfflineObjectStore.onStoreTask((OfflineObjectStore) target, task);
            case 2:
                return OfflineStore.OfflineEncoder.onEncodeFinished(
                        (OfflineStore.OfflineEncoder) target, task);
            case 3:
                return ParseSQLiteDatabase.afterOpenTask((ParseSQLiteDatabase) target, task);
            case 4:
                // Here target is an earlier Task, held alongside the one that just finished.
                return TaskQueue.afterToAwait((Task) target, task);
            // Any selector of 5 or more, or below 0, expects an AtomicBoolean target.
            default:
                return ParseObject.onFlagTask((AtomicBoolean) target, task);
        }
    }
}
