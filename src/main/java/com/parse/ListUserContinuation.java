/*
 * Continuation with a single target routed across four handlers. Selector 0 sends it as a List to
 * EventuallyPin.afterPinsLoaded, 1 as a ParseSQLiteDatabase to OfflineStore.onDatabaseReleased, 2
 * as a Capture to ParseCommandCache.captureResult, and any other value as a ParseUser to
 * ParseUser.afterUserFetch.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ListUserContinuation implements Continuation {
    public final Object target;
    // Selects which continuation body runs.
    public final int selector;

    public ListUserContinuation(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return EventuallyPin.afterPinsLoaded((List) target, task);
            case 1:
                return OfflineStore.onDatabaseReleased((ParseSQLiteDatabase) target, task);
            case 2:
                return ParseCommandCache.captureResult((Capture) target, task);
            // Selector 3 and any value above 3 or below 0 come here.
            default:
                return ParseUser.afterUserFetch((ParseUser) target, task);
        }
    }
}
