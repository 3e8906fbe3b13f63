// Stand-in for a protobuf enum helper (renamed package): whether an enum value has the ordinal
// number given (numbers start at 1, as the schedule types do).
package compat;

public final class Ordinals {
    private Ordinals() {}

    public static boolean same(Enum<?> value, int number) {
        return value != null && value.ordinal() + 1 == number;
    }
}
