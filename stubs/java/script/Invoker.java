// Stand-in for a script engine's callable (renamed package).
package script;

import java.util.List;

import runtime.Scope;

public interface Invoker {
    Value invoke(Scope scope, List<Value> args);
}
