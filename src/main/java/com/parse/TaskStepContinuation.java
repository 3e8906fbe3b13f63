/*
 * Holds no state apart from selector. It passes only the finished task to
 * CachedCurrentUserController.continueUserTask (0), OfflineQueryLogic$4.onMatchTask (1),
 * ParseSQLiteDatabase.afterUpdateTask (2) or Parse.afterSetup (any other value).
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class TaskStepContinuation implements Continuation {
    // Selects which continuation body runs.
    public final int selector;

    public TaskStepContinuation(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return CachedCurrentUserController.continueUserTask(task);
            case 1:
                return OfflineQueryLogic$4.onMatchTask(task);
            case 2:
                return ParseSQLiteDatabase.afterUpdateTask(task);
            // Selector 3 and any other value outside 0 to 2 end up here.
            default:
                return Parse.afterSetup(task);
        }
    }
}
