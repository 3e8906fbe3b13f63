// Stand-in for the Parse SDK's OfflineQueryLogic$6 (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class OfflineQueryLogic$6 {
    public static Object matchWithConstraint(OfflineQueryLogic.ConstraintMatcher a0, ParseObject a1, ParseSQLiteDatabase a2, Task a3) {
        return a3.getResult();
    }
}
