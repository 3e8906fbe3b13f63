// Stand-in for the Parse SDK's ParseObject (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.TaskCompletionSource;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import com.parse.boltsinternal.Task;

/**
 * No save, fetch, pin or unpin is performed, since every argument other than the last task is
 * ignored, unlike the Parse SDK's ParseObject, which saves, fetches and pins objects.
 */
public class ParseObject {
    public static Object C(Task a0) {
        return a0.getResult();
    }

    public static Object D(ParseObject a0, ParseOperationSet a1, Task a2) {
        return a2.getResult();
    }

    public static Object F(String a0, List a1, Task a2) {
        return a2.getResult();
    }

    public static Object afterListTask(List a0, Task a1, Task a2) {
        return a2.getResult();
    }

    public static Object afterSaveOperations(ParseObject a0, ParseOperationSet a1, Task a2) {
        return a2.getResult();
    }

    public static Object afterTaskPair(Task a0, Task a1) {
        return a1.getResult();
    }

    public static Object c(ParseObject a0, Task a1) {
        return a1.getResult();
    }

    public static Object d(TaskCompletionSource a0, Task a1) {
        return a1.getResult();
    }

    public static Object f(ParseObject a0, String a1, Task a2) {
        return a2.getResult();
    }

    public static Object fetchFromStore(OfflineStore a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object handleSaveResult(ParseObject a0, State a1, ParseOperationSet a2, Task a3) {
        return a3.getResult();
    }

    public static Object j(ParseACL a0, ParseUser a1, Task a2) {
        return a2.getResult();
    }

    public static Object m(ParseObject a0, Task a1) {
        return a1.getResult();
    }

    public static Object onFlagTask(AtomicBoolean a0, Task a1) {
        return a1.getResult();
    }

    public static Object pinAllWithName(String a0, List a1, Task a2) {
        return a2.getResult();
    }

    public static Object pinInStore(OfflineStore a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object unpinFromStore(OfflineStore a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object updateInStore(OfflineStore a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object x(String a0, List a1, Task a2) {
        return a2.getResult();
    }

    public static Object z(ParseOperationSet a0, Task a1) {
        return a1.getResult();
    }

    public static class State {
    }
}
