// Stand-in for the Parse SDK's CacheQueryController (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class CacheQueryController {
    public static Object b(CacheQueryController.CommandDelegate a0, Task a1) {
        return a1.getResult();
    }

    public static Object c(CacheQueryController.CommandDelegate a0, Task a1) {
        return a1.getResult();
    }

    public interface CommandDelegate {
    }
}
