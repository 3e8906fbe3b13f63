// Stand-in for Huawei ML's object-detection frame parcel: the picture and its rotation (quarter turns).
package com.huawei.hms.ml.common.object;

import android.graphics.Bitmap;

public class ObjectDetectorFrameParcel {
    public byte[] bytes;
    public Bitmap bitmap;
    public int width;
    public int height;
    public int rotation;
}
