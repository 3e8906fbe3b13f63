/*
 * Carries three untyped objects and a kind, which the constructor takes last. It forwards them
 * with the finished task to one of two static methods.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class ParseDeleteContinuation implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ParseDeleteContinuation(final Object _first,final Object _second,final Object _third, final int kind) {
        this.kind = kind;
        this.first = _first;
        this.second = _second;
        this.third = _third;
    }

    @Override
    public Object then(Task task){
        // Only kind 0 reaches OfflineStore.N, with a store, a Capture and a database. Every other
        // kind expects a queue, a String and a TaskCompletionSource.
        switch (kind){
            case 0:
                return OfflineStore.N((OfflineStore)first,(Capture)second,(ParseSQLiteDatabase)third,task);
            default:
                return ParsePinningEventuallyQueue.d((ParsePinningEventuallyQueue) first, (String) second, (TaskCompletionSource) third, task);
        }
    }
}
