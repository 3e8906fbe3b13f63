// Stand-in for a shrunk androidx helper: string and list helpers as their callers use them.
// ProDetailsActivity also uses this shrunk name as its billing purchases-updated listener
// (m4.f_2), which takes no action. In-app messaging hands it to its transport as the payload
// transformer, which passes payloads on unchanged.
package androidx.recyclerview.widget;

import java.util.List;

public class n_2 implements m4.f_2, transport.PayloadTransformer {
    @Override
    public Object apply(Object value) {
        return value;
    }

    @Override
    public void R(com.android.billingclient.api.a_2 billingResult, List purchases) {}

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
