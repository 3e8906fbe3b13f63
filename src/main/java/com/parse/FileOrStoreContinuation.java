/*
 * Continuation with one target that, once its task completes, calls
 * OfflineStore.onTransactionStarted with target as a ParseSQLiteDatabase for selector 0, or
 * ParseFile.afterFileTask with target as a ParseFile for any other selector.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class FileOrStoreContinuation implements Continuation {
    public final Object target;
    // Selects which continuation body runs.
    public final int selector;

    public FileOrStoreContinuation(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.onTransactionStarted((ParseSQLiteDatabase) target, task);
            // Every non-zero selector expects target to be a ParseFile.
            default:
                return ParseFile.afterFileTask((ParseFile) target, task);
        }
    }
}
