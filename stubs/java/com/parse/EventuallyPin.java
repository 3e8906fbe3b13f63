// Stand-in for the Parse SDK's EventuallyPin (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import java.util.List;
import com.parse.boltsinternal.Task;

public class EventuallyPin {
    public static Object afterPinsLoaded(List a0, Task a1) {
        return a1.getResult();
    }
}
