// Stand-in for a script engine's function value (renamed package): runs its body with the arguments.
package script;

import java.util.List;

import runtime.Scope;

public class FunctionValue extends Value implements Invoker {
    private final Invoker body;

    public FunctionValue(Invoker body) {
        this.body = body;
    }

    @Override
    public Value invoke(Scope scope, List<Value> args) {
        return body.invoke(scope, args);
    }
}
