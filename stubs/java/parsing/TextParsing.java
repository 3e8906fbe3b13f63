// Stand-in for the Kotlin runtime's text-parsing holder (renamed package); reading INITIALIZED loads it.
package parsing;

public final class TextParsing {
    private TextParsing() {}

    public static final int INITIALIZED = 1;
}
