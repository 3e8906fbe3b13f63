/*
 * Continuation that pairs a stored task with the one it is attached to. It hands both to
 * TaskQueue.afterQueueTail for selector 0, or to ParseObject.afterTaskPair for any other selector.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class TaskPairContinuation implements Continuation {
    public final Task task;
    // Selects which continuation body runs.
    public final int selector;

    public TaskPairContinuation(Task task, int selector) {
        this.selector = selector;
        this.task = task;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                // this.task is the stored task; the bare task parameter, which shadows the field,
                // is the one just completed.
                return TaskQueue.afterQueueTail(this.task, task);
            default:
                return ParseObject.afterTaskPair(this.task, task);
        }
    }
}
