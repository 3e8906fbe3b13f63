// Stand-in for GPUImage's shrunk core: b is the renderer, e the current image; a() returns the
// image as drawn (no GL filter is set by the app), b() asks the view to draw again.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.view.View;

public class a_2 {
    public GPUImageRenderer b = new GPUImageRenderer();
    public Bitmap e;
    View view;

    /** getBitmapWithFilterApplied(). */
    public Bitmap a() {
        return e == null ? null : e.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** requestRender(). */
    public void b() {
        if (view != null) view.postInvalidate();
    }

    public void setImage(final Bitmap bitmap) {
        e = bitmap;
        b.c(() -> b.image = bitmap);
        b();
    }
}
