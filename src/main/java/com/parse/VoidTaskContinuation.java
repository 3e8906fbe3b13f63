/*
 * Holds no state apart from selector. It passes the completed task alone to
 * OfflineQueryLogic$2.onSubMatchTask (0), ParseSQLiteDatabase.afterDeleteTask (1) or
 * TaskQueue.ignoreTaskResult (any other value).
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class VoidTaskContinuation implements Continuation {
    // Selects which continuation body runs.
    public final int selector;

    public VoidTaskContinuation(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineQueryLogic$2.onSubMatchTask(task);
            case 1:
                return ParseSQLiteDatabase.afterDeleteTask(task);
            // Selector 2 and every value other than 0 or 1 take this branch.
            default:
                return TaskQueue.ignoreTaskResult(task);
        }
    }
}
