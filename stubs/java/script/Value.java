// Stand-in for a script engine's value (renamed package): every value has a truth value.
package script;

public abstract class Value {
    public Boolean toBoolean() {
        return Boolean.TRUE;
    }
}
