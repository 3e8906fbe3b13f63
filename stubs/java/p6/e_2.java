// Stand-in for the ads SDK's AdSize (shrunk name): a width and height in dp.
package p6;

public class e_2 {
    public static final e_2 i = new e_2(-3, -4);
    public static final e_2 q = new e_2(320, 50);
    public final int a;
    public final int b;
    public boolean d;

    public e_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
