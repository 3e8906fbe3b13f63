// Stand-in for the Parse SDK's ParseFileController (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import java.io.File;
import com.parse.boltsinternal.Task;

public class ParseFileController {
    public static Object afterFileFetched(ParseFileController a0, ParseFile.State a1, File a2, Task a3) {
        return a3.getResult();
    }
}
