/*
 * Holds no state apart from selector. When its task completes, it calls
 * ParseSQLiteDatabase.afterQueryTask for selector 0 and ParseUser.afterUserTask for every other
 * value, passing only the task and returning the handler's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class SqliteOrUserContinuation implements Continuation {
    // Selects which continuation body runs.
    public final int selector;

    public SqliteOrUserContinuation(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return ParseSQLiteDatabase.afterQueryTask(task);
            default:
                return ParseUser.afterUserTask(task);
        }
    }
}
