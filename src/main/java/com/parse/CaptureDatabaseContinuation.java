/*
 * Continuation with one target that, after its task finishes, hands target and task to
 * OfflineStore.returnCapturedValue when selector is 0 (target a Capture), or to
 * ParseSQLiteDatabase.afterCloseTask otherwise (target a ParseSQLiteDatabase).
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CaptureDatabaseContinuation implements Continuation {
    public final Object target;
    // Selects which continuation body runs.
    public final int selector;

    public CaptureDatabaseContinuation(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.returnCapturedValue((Capture) target, task);
            // Selector 1 and every other non-zero value reach this branch.
            default:
                return ParseSQLiteDatabase.afterCloseTask((ParseSQLiteDatabase) target, task);
        }
    }
}
