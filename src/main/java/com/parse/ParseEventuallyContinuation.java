/*
 * Selects one of four static methods by kind and forwards the two captured objects, cast to that
 * method's types, plus the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ParseEventuallyContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public ParseEventuallyContinuation(final int kind, final Object _first, final Object second) {
        this.kind = kind;
        this.first = _first;
        this.second = second;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return OfflineObjectStore.e(((OfflineObjectStore) this.first),((ParseObject)second),task);
            case 1:
                return OfflineStore.X((OfflineStore) first, (ParseObject) second, task);
            case 2:
                return ParsePinningEventuallyQueue.a((ParsePinningEventuallyQueue) first, (EventuallyPin) second, task);
            default:
                // In the default branch the order flips: second, a String, is passed before first,
                // a List. Kinds 0 to 2 keep first then second.
                List _first = (List) first;
                return ParseObject.F((String) second, _first,task);
        }
    }
}
