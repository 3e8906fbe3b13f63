/*
 * Captures only a kind. When the previous task finishes, it passes just that task to
 * ParseSQLiteDatabase.v for 0, or to ParseObject.C for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseTaskContinuation implements Continuation {
    public final int kind;

    public ParseTaskContinuation(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return ParseSQLiteDatabase.v(task);
            default:
                return ParseObject.C(task);
        }
    }
}
