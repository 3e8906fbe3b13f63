// Stand-in for Huawei ML's detected-object parcel: box, tracking id, confidence and type.
package com.huawei.hms.ml.common.object;

import android.graphics.Rect;

public class ObjectDetectorParcel {
    public final Rect rect;
    public final Integer trackingId;
    public final Float possibility;
    public final int type;

    public ObjectDetectorParcel(Rect rect, Integer trackingId, Float possibility, int type) {
        this.rect = rect;
        this.trackingId = trackingId;
        this.possibility = possibility;
        this.type = type;
    }
}
