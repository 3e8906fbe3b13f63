// Stand-in for the Parse SDK's OfflineObjectStore (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class OfflineObjectStore {
    public static Object afterPreviousTask(Task a0, Task a1) {
        return a1.getResult();
    }

    public static Object b(ParseObjectStore a0, ParseObjectStore a1, Task a2) {
        return a2.getResult();
    }

    public static Object c(ParseObject a0, Task a1) {
        return a1.getResult();
    }

    public static Object e(OfflineObjectStore a0, ParseObject a1, Task a2) {
        return a2.getResult();
    }

    public static Object onStoreTask(OfflineObjectStore a0, Task a1) {
        return a1.getResult();
    }
}
