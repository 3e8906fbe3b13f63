/*
 * Holds one object and, by kind, forwards it with the finished task to one of three static
 * methods.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

public final class ParseListContinuation implements Continuation {
    public final int kind;
    public final Object first;

    public ParseListContinuation(final int kind, final Object _first) {
        this.kind = kind;
        this.first = _first;
    }

    @Override
    public Object then(Task task) {
        // first is read as a List for 0, a ParsePinningEventuallyQueue for 1 and a
        // TaskCompletionSource for any other kind.
        switch (kind) {
            case 0:
                return OfflineStore.m((List) first,task);
            case 1:
                return ParsePinningEventuallyQueue.l((ParsePinningEventuallyQueue) first, task);
            default:
                return ParseRequest.a((TaskCompletionSource) first ,task);
        }
    }
}
