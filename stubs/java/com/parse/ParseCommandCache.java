// Stand-in for the Parse SDK's ParseCommandCache (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.TaskCompletionSource;
import com.parse.boltsinternal.Task;

public class ParseCommandCache {
    public static Object captureResult(Capture a0, Task a1) {
        return a1.getResult();
    }

    public static Object completeCommand(ParseRESTCommand a0, TaskCompletionSource a1, Task a2) {
        return a2.getResult();
    }
}
