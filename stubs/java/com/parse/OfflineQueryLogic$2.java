// Stand-in for the Parse SDK's OfflineQueryLogic$2 (no job uses it beyond Parse.initialize): only the
// members that the SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class OfflineQueryLogic$2 {
    public static Object onSubMatchTask(Task a0) {
        return a0.getResult();
    }
}
