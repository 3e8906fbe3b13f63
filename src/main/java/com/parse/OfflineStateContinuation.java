/*
 * Continuation binding a typed OfflineStore and ParseSQLiteDatabase, plus two untyped values whose
 * types follow selector. Selector 0 passes a value and a String key to
 * OfflineQueryLogic.matchValueInStore. Selector 1 passes a ParseQuery.State and a ParseUser to
 * OfflineStore.findWithUser, and any other value passes a ParseObject and a ParseQuery.State to
 * matchObjectAgainstQuery. The store always comes first, and the database and task last.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStateContinuation implements Continuation {
    public final Object first;
    public final Object second;
    public final OfflineStore store;
    public final ParseSQLiteDatabase database;
    // Selects which continuation body runs.
    public final int selector;

    public OfflineStateContinuation(
            OfflineStore store, Object first, Object second,
            ParseSQLiteDatabase database, int selector) {
        this.selector = selector;
        this.store = store;
        this.first = first;
        this.second = second;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                // Here first is passed without a cast, so this branch accepts any object type for
                // it.
                return OfflineQueryLogic.matchValueInStore(
                        store, first, (String) second, database, task);
            case 1:
                return OfflineStore.findWithUser(
                        store, (ParseQuery.State) first, (ParseUser) second, database, task);
            // first and second swap roles compared with branch 1: the query State moves from first
            // to second.
            default:
                return
                        OfflineStore.matchObjectAgainstQuery(
                                store, (ParseObject) first, (ParseQuery.State) second, database, task);
        }
    }
}
