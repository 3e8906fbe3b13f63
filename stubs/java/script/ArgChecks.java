// Stand-in for a script engine's argument-count checks (renamed package).
package script;

import java.util.List;

public final class ArgChecks {
    private ArgChecks() {}

    public static void requireAtLeast(String name, int count, List<?> args) {
        if (args.size() < count) {
            throw new IllegalArgumentException(name + " requires at least " + count + " parameters; " + args.size() + " given");
        }
    }

    public static void requireAtMost(String name, int count, List<?> args) {
        if (args.size() > count) {
            throw new IllegalArgumentException(name + " requires at most " + count + " parameters; " + args.size() + " given");
        }
    }
}
