// Stand-in for a shrunk library string helper (renamed package): c joins two strings.
package app.inapp;

public final class u0_2 {
    private u0_2() {}

    public static String c(String first, String second) {
        return first + second;
    }
}
