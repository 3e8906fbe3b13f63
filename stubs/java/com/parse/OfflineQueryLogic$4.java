// Stand-in for the Parse SDK's OfflineQueryLogic$4 (no job uses it beyond Parse.initialize): only the
// members that the SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class OfflineQueryLogic$4 {
    public static Object onMatchTask(Task a0) {
        return a0.getResult();
    }
}
