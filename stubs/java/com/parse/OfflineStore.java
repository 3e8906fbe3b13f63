// Stand-in for the Parse SDK's OfflineStore (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.TaskCompletionSource;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import com.parse.boltsinternal.Task;

/**
 * Every method ignores all arguments but the final task, so nothing is read from or written to a
 * local SQLite datastore, unlike the Parse SDK's OfflineStore, which keeps pinned objects there.
 */
public class OfflineStore {
    public static Object A(Capture a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static Object B(OfflineStore a0, OfflineQueryLogic a1, ParseQuery.State a2, ParseUser a3, ParseSQLiteDatabase a4, List a5, Task a6) {
        return a6.getResult();
    }

    public static Object D(Capture a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static Object G(OfflineStore a0, List a1, ParseQuery.State a2, boolean a3, ParseSQLiteDatabase a4, Task a5) {
        return a5.getResult();
    }

    public static Object N(OfflineStore a0, Capture a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }

    public static Object X(OfflineStore a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object b0(OfflineStore a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object c(OfflineStore.SQLiteDatabaseCallable a0, Task a1) {
        return a1.getResult();
    }

    public static Object captureDatabase(Capture a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static Object collectIntoCapture(List a0, Capture a1, Task a2) {
        return a2.getResult();
    }

    public static Object completeWithKey(TaskCompletionSource a0, String a1, Task a2) {
        return a2.getResult();
    }

    public static Object d(OfflineStore.SQLiteDatabaseCallable a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static Object decodeObjectJson(ParseObject a0, JSONObject a1, Map a2, Task a3) {
        return a3.getResult();
    }

    public static Object deleteByKey(String a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static Object deleteObjectList(OfflineStore a0, List a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }

    public static Object deleteObjectLocally(OfflineStore a0, ParseObject a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }

    public static Object findWithUser(OfflineStore a0, ParseQuery.State a1, ParseUser a2, ParseSQLiteDatabase a3, Task a4) {
        return a4.getResult();
    }

    public static Object getObjectByKey(OfflineStore a0, String a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }

    public static Object h0(ParseQuery.State a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static Object j0(TaskCompletionSource a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object k(OfflineStore a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object k0(ParseObject a0, Task a1) {
        return a1.getResult();
    }

    public static Object m(List a0, Task a1) {
        return a1.getResult();
    }

    public static Object matchIntoCapture(Capture a0, OfflineQueryLogic.ConstraintMatcher a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }

    public static Object matchObjectAgainstQuery(OfflineStore a0, ParseObject a1, ParseQuery.State a2, ParseSQLiteDatabase a3, Task a4) {
        return a4.getResult();
    }

    public static Object onDatabaseClosed(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object onDatabaseOpened(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object onDatabaseReleased(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object onKeyTask(OfflineStore a0, String a1, Task a2) {
        return a2.getResult();
    }

    public static Object onObjectFetched(OfflineStore a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object onTransactionCommitted(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object onTransactionEnded(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object onTransactionStarted(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object queryIntoCapture(Capture a0, ParseSQLiteDatabase a1, String[] a2, Task a3) {
        return a3.getResult();
    }

    public static Object r(OfflineStore a0, List a1, Task a2) {
        return a2.getResult();
    }

    public static Object readCapturedResult(Capture a0, Task a1) {
        return a1.getResult();
    }

    public static Object returnCapturedValue(Capture a0, Task a1) {
        return a1.getResult();
    }

    public static Object runDatabaseCallable(OfflineStore.SQLiteDatabaseCallable a0, Task a1) {
        return a1.getResult();
    }

    public static Object s(ParseSQLiteDatabase a0, Task a1) {
        return a1.getResult();
    }

    public static Object saveObjectList(OfflineStore a0, List a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }

    public static Object saveObjectLocally(OfflineStore a0, ParseObject a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }

    public static Object storeObjectJson(ParseObject a0, JSONObject a1, String a2, ParseSQLiteDatabase a3, Task a4) {
        return a4.getResult();
    }

    public static Object updateObjectLocally(OfflineStore a0, ParseObject a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }

    public static Object withDatabaseQuery(OfflineStore a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static Object withDatabaseTransaction(OfflineStore a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static Object withDatabaseUpdate(OfflineStore a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static Object withOpenDatabase(OfflineStore a0, ParseSQLiteDatabase a1, Task a2) {
        return a2.getResult();
    }

    public static class OfflineEncoder {
        public static Object onEncodeFinished(OfflineStore.OfflineEncoder a0, Task a1) {
            return a1.getResult();
        }

        public static Object returnEncodedJson(JSONObject a0, Task a1) {
            return a1.getResult();
        }
    }

    public interface SQLiteDatabaseCallable {
    }
}
