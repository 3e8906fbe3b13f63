// Stand-in for Huawei ML's object detector token (unused by the detector).
package com.huawei.hms.mlkit.object;

public class ObjectDetectorToken {
}
