// Stand-in for the Parse SDK's CachedCurrentInstallationController (no job uses it beyond Parse.initialize): only the members that the
// SDK's own continuation classes in this app call; each passes on the previous task's result.
package com.parse;

import com.parse.boltsinternal.Task;

public class CachedCurrentInstallationController {
    public static Object a(CachedCurrentInstallationController a0, ParseInstallation a1, Task a2) {
        return a2.getResult();
    }

    public static Object b(CachedCurrentInstallationController a0, ParseInstallation a1, Task a2) {
        return a2.getResult();
    }

    public static Object c(CachedCurrentInstallationController a0, ParseInstallation a1, Task a2) {
        return a2.getResult();
    }
}
