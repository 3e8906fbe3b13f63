/*
 * Continuation with three untyped slots that forwards them, plus the completed task, to one of
 * three static methods. Selector 0 calls OfflineQueryLogic$6.matchWithConstraint, 1 calls
 * OfflineStore.decodeObjectJson, and any other value calls OfflineStore.saveObjectList. Each
 * branch casts the slots to the types its method needs, so the constructor used must match the
 * branch.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class JsonMapContinuation implements Continuation {
    public final Object first;
    public final Object second;
    public final Object third;
    // Selects which continuation body runs.
    public final int selector;

    /**
     * The parameters arrive as second then first. For example, a caller passing (matcher, object,
     * db, 0) stores the matcher in second, which is exactly what branch 0 casts to
     * ConstraintMatcher.
     */
    public JsonMapContinuation(
            Object second, Object first, ParseSQLiteDatabase third, int selector) {
        this.selector = selector;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Fixes selector at 1, so objects built this way always take the decodeObjectJson branch. The
     * HashMap in third is read there as a Map.
     */
    public JsonMapContinuation(ParseObject first, JSONObject second, HashMap third) {
        selector = 1;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineQueryLogic$6.matchWithConstraint(
                        (OfflineQueryLogic.ConstraintMatcher) second, (ParseObject) first,
                        (ParseSQLiteDatabase) third, task);
            case 1:
                return OfflineStore.decodeObjectJson(
                        (ParseObject) first, (JSONObject) second, (Map) third, task);
            default:
                return OfflineStore.saveObjectList(
                        (OfflineStore) second, (List) first, (ParseSQLiteDatabase) third, task);
        }
    }
}
