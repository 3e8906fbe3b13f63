// Stand-in for a shrunk androidx helper: string and list helpers as their callers use them.
package androidx.recyclerview.widget;

import java.util.List;

public class n_2 {
    /** Adds the four values to the list in order. */
    public static void f(List list, Object a, Object b, Object c, Object d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }

    /** A builder holding first then second. */
    public static StringBuilder e(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }
}
