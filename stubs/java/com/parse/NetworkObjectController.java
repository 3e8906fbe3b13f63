// Stand-in for the Parse SDK's NetworkObjectController (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class NetworkObjectController {
    public static Object decodeResult(NetworkObjectController a0, ParseObject.State a1, ParseDecoder a2, Task a3) {
        return a3.getResult();
    }
}
