// Stand-in for Huawei ML's object-detection options parcel.
package com.huawei.hms.ml.common.object;

import android.os.Bundle;

public class ObjectDetectorOptionsParcel {
    public Bundle bundle;
    public int detectorMode;
    public boolean isMultipleObjects;
    public boolean isClassification;
}
