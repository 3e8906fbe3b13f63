/*
 * Continuation that, once its task finishes, calls ParseRESTObjectBatchCommand.resultAtIndex with
 * the stored selector, the stored list and that task, and returns whatever that method produces.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

public final class BatchContinuation implements Continuation {
    public final List list;
    /**
     * Passed straight through as the first argument of resultAtIndex; here it does not choose
     * between branches.
     */
    public final int selector;

    public BatchContinuation(int selector, ArrayList list) {
        this.selector = selector;
        this.list = list;
    }

    @Override
    public final Object then(Task task) {
        return ParseRESTObjectBatchCommand.resultAtIndex(selector, list, task);
    }
}
