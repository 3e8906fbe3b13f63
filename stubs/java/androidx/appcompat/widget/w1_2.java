// Stand-in for a shrunk androidx flag (a): vector tinting of resources is off.
package androidx.appcompat.widget;

public final class w1_2 {
    public static int a = 0;
}
