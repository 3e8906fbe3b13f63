// Stand-in for the Parse SDK's ParseKeyValueCache (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import java.io.File;

public class ParseKeyValueCache {
    public static boolean acceptsFile(File a0, String a1, String a2) {
        return a2 != null && a2.startsWith(a1);
    }
}
