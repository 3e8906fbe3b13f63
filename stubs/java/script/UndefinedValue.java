// Stand-in for a script engine's undefined value (renamed package): false as a condition.
package script;

public final class UndefinedValue extends Value {
    public static final UndefinedValue INSTANCE = new UndefinedValue();

    @Override
    public Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public String toString() {
        return "undefined";
    }
}
