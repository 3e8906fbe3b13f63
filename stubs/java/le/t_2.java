// Stand-in for Picasso's shrunk RequestCreator: a is the Picasso instance, b the request builder.
package le;

import android.net.Uri;

public class t_2 {
    public final q a;
    public final s_2.a_2 b;

    public t_2(q picasso, Uri uri) {
        this.a = picasso;
        this.b = new s_2.a_2(uri);
    }

    /** createRequest(started): builds the request and passes it through the transformer. */
    public s_2 a(long started) {
        return a.transformer.a(new s_2(b));
    }
}
