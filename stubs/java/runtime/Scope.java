// Stand-in for a script engine's evaluation scope (renamed package): the stand-in has no
// expressions, so a value evaluates to itself and a missing one to undefined.
package runtime;

import script.UndefinedValue;
import script.Value;

public class Scope {
    public Value evaluate(Value value) {
        return value == null ? UndefinedValue.INSTANCE : value;
    }
}
