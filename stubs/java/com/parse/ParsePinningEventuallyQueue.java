// Stand-in for the Parse SDK's ParsePinningEventuallyQueue (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.TaskCompletionSource;
import com.parse.boltsinternal.Task;

public class ParsePinningEventuallyQueue {
    public static Object a(ParsePinningEventuallyQueue a0, EventuallyPin a1, Task a2) {
        return a2.getResult();
    }

    public static Object afterEventuallyPin(ParsePinningEventuallyQueue a0, EventuallyPin a1, Task a2) {
        return a2.getResult();
    }

    public static Object afterPinKey(ParsePinningEventuallyQueue a0, String a1, Task a2) {
        return a2.getResult();
    }

    public static Object afterPreviousTask(Task a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterQueueTask(ParsePinningEventuallyQueue a0, Task a1) {
        return a1.getResult();
    }

    public static Object d(ParsePinningEventuallyQueue a0, String a1, TaskCompletionSource a2, Task a3) {
        return a3.getResult();
    }

    public static Object l(ParsePinningEventuallyQueue a0, Task a1) {
        return a1.getResult();
    }
}
