// Stand-in for Huawei ML's tracker output: boxes keyed "trackingId_type_confidence".
package com.huawei.hms.mlkit.classify;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

public class MultiObjectResult {
    public Map<String, Rect> hashMap = new HashMap<>();
}
