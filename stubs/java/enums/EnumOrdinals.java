// Stand-in for a generated enum switch map (renamed package): the position of a constant.
package enums;

public final class EnumOrdinals {
    private EnumOrdinals() {}

    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }
}
