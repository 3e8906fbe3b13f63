// Stand-in for Picasso's shrunk Request and its builder a_2 (uri a, resource id b, resize c x d,
// centre-inside e, bitmap config f).
package le;

import android.graphics.Bitmap;
import android.net.Uri;

public class s_2 {
    public final Uri uri;
    public final int resourceId;
    public final int targetWidth;
    public final int targetHeight;
    public final boolean centerInside;
    public final Bitmap.Config config;

    public s_2(a_2 b) {
        this.uri = b.a;
        this.resourceId = b.b;
        this.targetWidth = b.c;
        this.targetHeight = b.d;
        this.centerInside = b.e;
        this.config = b.f;
    }

    public static class a_2 {
        public Uri a;
        public int b;
        public int c;
        public int d;
        public boolean e;
        public Bitmap.Config f;

        public a_2(Uri uri) {
            this.a = uri;
        }

        /** resize(width, height). */
        public a_2 a(int width, int height) {
            if (width < 0 || height < 0) throw new IllegalArgumentException("Width and height must be positive");
            this.c = width;
            this.d = height;
            return this;
        }
    }
}
