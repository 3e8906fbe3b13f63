// Stand-in for the Parse SDK's NetworkUserController (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class NetworkUserController {
    public static Object onUserCommandResult(NetworkUserController a0, ParseRESTUserCommand a1, Task a2) {
        return a2.getResult();
    }
}
