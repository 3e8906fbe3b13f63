/*
 * Continuation carrying target, state and extra, whose meanings shift with selector. Selector 0
 * passes a Capture, a ParseSQLiteDatabase and a String array to OfflineStore.queryIntoCapture.
 * Selector 1 passes a ParseFileController, a ParseFile.State and a File to
 * ParseFileController.afterFileFetched. Any other value passes a ParseQuery, its State and a
 * TaskCompletionSource to ParseQuery.findWithState. In each case the finished task goes last.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.io.File;

public final class FileStateContinuation implements Continuation {
    public final Object target;
    public final Object state;
    public final Object extra;
    // Selects which continuation body runs.
    public final int selector;

    public FileStateContinuation(Object target, Object state, Object extra, int selector) {
        this.selector = selector;
        this.target = target;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.queryIntoCapture(
                        (Capture) target, (ParseSQLiteDatabase) state, (String[]) extra, task);
            case 1:
                return ParseFileController.afterFileFetched(
                        (ParseFileController) target, (ParseFile.State) state, (File) extra, task);
            // With selector 2 or any other unmatched value, extra must be a TaskCompletionSource
            // and target a ParseQuery.
            default:
                return ParseQuery.findWithState(
                        (ParseQuery) target, (ParseQuery.State) state, (TaskCompletionSource) extra, task);
        }
    }
}
