// Stand-in for the Parse SDK's OfflineQueryLogic (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class OfflineQueryLogic {
    public static Object c(OfflineStore a0, String a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }

    public static Object d(Object a0, String a1, Task a2) {
        return a2.getResult();
    }

    public static Object matchKeyInStore(OfflineStore a0, ParseObject a1, String a2, ParseSQLiteDatabase a3, Task a4) {
        return a4.getResult();
    }

    public static Object matchValueInStore(OfflineStore a0, Object a1, String a2, ParseSQLiteDatabase a3, Task a4) {
        return a4.getResult();
    }

    public static class ConstraintMatcher {
    }

    public static class SubQueryMatcher {
        public static Object matchSubQuery(OfflineQueryLogic.SubQueryMatcher a0, ParseObject a1, Task a2) {
            return a2.getResult();
        }
    }
}
