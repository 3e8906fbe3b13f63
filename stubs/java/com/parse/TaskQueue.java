// Stand-in for the Parse SDK's TaskQueue (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class TaskQueue {
    public static Object afterQueueTail(Task a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterToAwait(Task a0, Task a1) {
        return a1.getResult();
    }

    public static Object ignoreTaskResult(Task a0) {
        return a0.getResult();
    }
}
