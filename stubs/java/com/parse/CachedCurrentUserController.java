// Stand-in for the Parse SDK's CachedCurrentUserController (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class CachedCurrentUserController {
    public static Object a(CachedCurrentUserController a0, ParseUser a1, Task a2) {
        return a2.getResult();
    }

    public static Object continueDispatchedUser(CachedCurrentUserController a0, ParseUser a1, Task a2) {
        return a2.getResult();
    }

    public static Object continueQueuedUser(CachedCurrentUserController a0, ParseUser a1, Task a2) {
        return a2.getResult();
    }

    public static Object continueUserTask(Task a0) {
        return a0.getResult();
    }

    public static Object continueWithUser(CachedCurrentUserController a0, ParseUser a1, Task a2) {
        return a2.getResult();
    }

    public static Object returnUserAfter(ParseUser a0, Task a1) {
        return a1.getResult();
    }
}
