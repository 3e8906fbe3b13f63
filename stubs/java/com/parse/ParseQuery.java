// Stand-in for the Parse SDK's ParseQuery (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.TaskCompletionSource;
import com.parse.boltsinternal.Task;

public class ParseQuery {
    public static Object afterQueryCompletes(ParseQuery a0, TaskCompletionSource a1, Task a2) {
        return a2.getResult();
    }

    public static Object findWithState(ParseQuery a0, State a1, TaskCompletionSource a2, Task a3) {
        return a3.getResult();
    }

    public static class State {
    }
}
