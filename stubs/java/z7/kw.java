// Stand-in for the ads SDK's native ad (shrunk name); the no-fill stand-in never makes one.
package z7;

import android.graphics.drawable.Drawable;

public abstract class kw {
    public Image c;

    public abstract String c();

    public abstract String d();

    public abstract w6.z2_2 g();

    public static class Image {
        public Drawable b;
    }
}
