// Stand-in for the Parse SDK's ParseRequest (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.TaskCompletionSource;
import com.parse.boltsinternal.Task;

public class ParseRequest {
    public static Object a(TaskCompletionSource a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterRequestTask(ParseRequest a0, Task a1) {
        return a1.getResult();
    }
}
