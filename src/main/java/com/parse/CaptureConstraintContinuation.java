/*
 * Continuation that, once its antecedent task completes, calls one of two OfflineStore static
 * methods with the two untyped fields, the database and that task. Selector 0 treats first as a
 * Capture and second as a ConstraintMatcher. Any other value treats first as an OfflineStore and
 * second as a List. Every field is final, so the branch and its arguments are fixed at
 * construction.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class CaptureConstraintContinuation implements Continuation {
    public final Object first;
    public final Object second;
    public final ParseSQLiteDatabase database;
    // Selects which continuation body runs.
    public final int selector;

    public CaptureConstraintContinuation(
            Object first, Object second, ParseSQLiteDatabase database, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.matchIntoCapture(
                        (Capture) first,
                        (OfflineQueryLogic.ConstraintMatcher) second,
                        database,
                        task);
            // Catches every selector but 0, such as 1 or -1. The casts throw ClassCastException if
            // the fields were not built for this branch.
            default:
                return OfflineStore.deleteObjectList(
                        (OfflineStore) first, (List) second, database, task);
        }
    }
}
