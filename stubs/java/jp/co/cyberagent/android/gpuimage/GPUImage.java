// Stand-in for GPUImage under its real name (see a_2).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;

public class GPUImage extends a_2 {
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    public GPUImage(Context context) {
    }
}
