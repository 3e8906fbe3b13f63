// Stand-in for a shrunk string helper: e starts a StringBuilder with three parts.
package androidx.activity.result;

public final class d_2 {
    public static StringBuilder e(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }
}
