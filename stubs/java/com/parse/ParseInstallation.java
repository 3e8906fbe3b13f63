// Stand-in for the Parse SDK's ParseInstallation (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class ParseInstallation extends ParseObject {
    public static Object I(ParseInstallation a0, Task a1) {
        return a1.getResult();
    }

    public static Object K(ParseInstallation a0, String a1, Task a2, Task a3) {
        return a3.getResult();
    }
}
