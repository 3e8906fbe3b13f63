// Stand-in for Glide's shrunk request options (BaseRequestOptions): holds the placeholder, the
// override size and the centre-crop flag that l_2 applies when it decodes.
package k5;

import android.graphics.drawable.Drawable;

public class a_2 {
    public Drawable placeholder;
    public int overrideWidth;
    public int overrideHeight;
    public boolean centerCrop;

    /** placeholder(drawable): shown while the load runs. */
    public a_2 n(Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    /** centerCrop(). */
    public a_2 e() {
        this.centerCrop = true;
        return this;
    }

    /** centerCrop(), as the thumbnail callers use it. */
    public a_2 f() {
        this.centerCrop = true;
        return this;
    }

    /** override(width, height): decode to this size instead of the view's. */
    public a_2 override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    public void copyFrom(a_2 other) {
        if (other.placeholder != null) this.placeholder = other.placeholder;
        if (other.overrideWidth > 0) {
            this.overrideWidth = other.overrideWidth;
            this.overrideHeight = other.overrideHeight;
        }
        this.centerCrop |= other.centerCrop;
    }
}
