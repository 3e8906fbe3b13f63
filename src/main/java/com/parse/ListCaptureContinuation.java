/*
 * Continuation holding two untyped values. For selector 0 it passes first as a List and second as
 * a Capture to OfflineStore.collectIntoCapture. For any other selector it passes first as a
 * ParseRESTCommand and second as a TaskCompletionSource to ParseCommandCache.completeCommand. Each
 * call also receives the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

public final class ListCaptureContinuation implements Continuation {
    public final Object first;
    public final Object second;
    // Selects which continuation body runs.
    public final int selector;

    public ListCaptureContinuation(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.collectIntoCapture((List) first, (Capture) second, task);
            // Reached by every selector except 0.
            default:
                return ParseCommandCache.completeCommand(
                        (ParseRESTCommand) first, (TaskCompletionSource) second, task);
        }
    }
}
