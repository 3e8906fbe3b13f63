// Stand-in for the Parse SDK's ParseRESTObjectBatchCommand (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import java.util.List;
import com.parse.boltsinternal.Task;

public class ParseRESTObjectBatchCommand extends ParseRESTCommand {
    public static Object resultAtIndex(int a0, List a1, Task a2) {
        return a2.getResult();
    }
}
