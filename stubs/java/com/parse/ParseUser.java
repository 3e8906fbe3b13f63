// Stand-in for the Parse SDK's ParseUser (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class ParseUser extends ParseObject {
    public static Object O(ParseUser a0, ParseOperationSet a1, Task a2) {
        return a2.getResult();
    }

    public static Object P(ParseUser a0, Task a1) {
        return a1.getResult();
    }

    public static Object Q(ParseUser a0, ParseOperationSet a1, String a2, Task a3) {
        return a3.getResult();
    }

    public static Object T(ParseUser a0, Task a1, Task a2) {
        return a2.getResult();
    }

    public static Object afterUserFetch(ParseUser a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterUserOperations(ParseUser a0, ParseOperationSet a1, Task a2) {
        return a2.getResult();
    }

    public static Object afterUserSave(ParseUser a0, ParseOperationSet a1, Task a2) {
        return a2.getResult();
    }

    public static Object afterUserState(State a0, Task a1) {
        return a1.getResult();
    }

    public static Object afterUserTask(Task a0) {
        return a0.getResult();
    }

    public static Object afterUserValue(ParseUser a0, String a1, Task a2) {
        return a2.getResult();
    }

    public static class State extends ParseObject.State {
    }
}
