/*
 * Continuation whose two constructors fix the branch. The OfflineStore form sets selector 0 and
 * later calls OfflineQueryLogic.matchKeyInStore. The JSONObject form sets selector 1 and later
 * calls OfflineStore.storeObjectJson. Both store the object, key and database the same way, and
 * source holds whichever of the store or the JSON was given.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONObject;

public final class OfflineQueryContinuation2 implements Continuation {
    public final ParseObject object;
    /**
     * Typed as Object because it carries either an OfflineStore or a JSONObject; then casts it
     * back according to selector.
     */
    public final Object source;
    public final String key;
    public final ParseSQLiteDatabase database;
    // Selects which continuation body runs.
    public final int selector;

    public OfflineQueryContinuation2(
            OfflineStore store, ParseObject object, String key, ParseSQLiteDatabase database) {
        selector = 0;
        source = store;
        this.object = object;
        this.key = key;
        this.database = database;
    }

    public OfflineQueryContinuation2(
            ParseObject object, JSONObject json, String key, ParseSQLiteDatabase database) {
        selector = 1;
        this.object = object;
        source = json;
        this.key = key;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineQueryLogic.matchKeyInStore(
                        (OfflineStore) source, object, key, database, task);
            // Only selector 1 reaches here through the constructors shown, since selector is final
            // and set to 0 or 1.
            default:
                return OfflineStore.storeObjectJson(
                        object, (JSONObject) source, key, database, task);
        }
    }
}
