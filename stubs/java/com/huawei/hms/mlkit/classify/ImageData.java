// Stand-in for Huawei ML's tracker input: the picture, its size and rotation in degrees.
package com.huawei.hms.mlkit.classify;

import android.graphics.Bitmap;

public class ImageData {
    public final byte[] bytes;
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final int rotation;

    public ImageData(byte[] bytes, Bitmap bitmap, int width, int height, int rotation) {
        this.bytes = bytes;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
