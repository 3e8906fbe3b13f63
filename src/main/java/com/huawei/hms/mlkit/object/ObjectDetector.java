/*
 * Runs native multi-object detection on image frames through one shared TrackingMobile and turns
 * its results into parcels. A bit set records how far setup has got: the constructor loads the
 * native library, initialize creates the native instance and loads the model, detect works only
 * after both, and destroy undoes the model and then the instance. startAnalytics sets the
 * analytics fields that detect later closes with logEnd. The public instance methods are
 * synchronized.
 */
package com.huawei.hms.mlkit.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import com.huawei.hms.ml.common.object.ObjectDetectorFrameParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorOptionsParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.classify.ImageData;
import com.huawei.hms.mlkit.classify.MultiObjectResult;
import com.huawei.hms.mlkit.classify.TrackingMobile;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectDetector {
  private final TrackingMobile tracker;
  
  // State bits: 1 = native library loaded, 2 = instance created, 4 = model loaded.
  private int flags = 0;

  private HianalyticsLogProvider analyticsProvider = null;

  private HianalyticsLog analyticsLog = null;


  public ObjectDetector(ObjectDetectorToken paramA) {
    this.tracker = new TrackingMobile();
    // Without bit 1, every public method returns early.
    if (this.tracker.loadLibrary())
      addFlag(1); 
  }

  public static ObjectDetector getInstance() {
    return SingletonHolder.getInstance();
  }

  private void addFlag(int paramInt) {
    this.flags = paramInt | this.flags;
  }

  /**
   * Each key is split on "_", so the key "3_1_0.87" gives rect, Integer 3, Float 0.87 and int 1,
   * in that order. A malformed key throws, and detect's catch blocks absorb it; an empty map gives
   * an empty list.
   */
  private static List<ObjectDetectorParcel> toParcels(MultiObjectResult paramMultiObjectResult) {
    ArrayList<ObjectDetectorParcel> arrayList = new ArrayList();
    Map<String, Rect> map = paramMultiObjectResult.hashMap;
    if (map.isEmpty())
      return arrayList; 
    for (Map.Entry<String, Rect> entry : map.entrySet()) {
      String[] arrayOfString = ((String)entry.getKey()).split("_");
      Integer integer = Integer.valueOf(arrayOfString[0]);
      int i = Integer.parseInt(arrayOfString[1]);
      Float float_ = Float.valueOf(arrayOfString[2]);
      Rect rect = (Rect)entry.getValue();
      arrayList.add(new ObjectDetectorParcel(rect, integer, float_, i));
    } 
    return arrayList;
  }

  public synchronized List<ObjectDetectorParcel> detect(Context context, Bundle bundle, ObjectDetectorFrameParcel frameParcel, ObjectDetectorOptionsParcel objectDetectorOptionsParcel) {
    ArrayList arrayList = new ArrayList();
    if (!hasFlag(1))
      return arrayList; 
    // Without the model bit, detection and analytics are skipped and the list stays empty.
    if (hasFlag(4)) {
	  int i;
      startAnalytics(context, bundle);
      byte[] arrayOfByte = frameParcel.bytes;
      Bitmap bitmap = frameParcel.bitmap;
      int j = frameParcel.width;
      int k = frameParcel.height;
      int m = frameParcel.rotation;
      // Codes 0 to 3 become 0, 90, 180 and 270 degrees; other values pass through unchanged, so 90
      // stays 90.
      if (m != 0) {
        if (m != 1) {
          if (m != 2) {
            if (m != 3) {
              i = m;
            } else {
              i = 270;
            } 
          } else {
            i = 180;
          } 
        } else {
          i = 90;
        } 
      } else {
        i = 0;
      } 
      ImageData imageData = new ImageData(arrayOfByte, bitmap, j, k, i);
      MultiObjectResult multiObjectResult = new MultiObjectResult();
      try {
        // Results are added only when the native call returns zero; the two booleans are passed as
        // 1 or 0.
        if (this.tracker.multiObjDet(imageData, multiObjectResult, 1, objectDetectorOptionsParcel.detectorMode, objectDetectorOptionsParcel.isMultipleObjects ? 1 : 0, objectDetectorOptionsParcel.isClassification ? 1 : 0) == 0)
          arrayList.addAll(toParcels(multiObjectResult)); 
      } catch (RuntimeException runtimeException) {
        SmartLog.d("com.huawei.hms.mlkit.object.a", "detect method RuntimeException\uff1a" + runtimeException.getMessage());
      } catch (Exception exception) {
        SmartLog.d("com.huawei.hms.mlkit.object.a", "detect method Exception\uff1a" + exception.getMessage());
      } 
      // Runs even after an exception, closing the log that was opened earlier in this call.
      this.analyticsProvider.logEnd(this.analyticsLog);
    } 
    SmartLog.d("com.huawei.hms.mlkit.object.a", "-------- detect end --------");
    return arrayList;
  }

  private void startAnalytics(Context context, Bundle paramBundle) {
    this.analyticsProvider = HianalyticsLogProvider.getInstance();
    this.analyticsLog = this.analyticsProvider.logBegin(context, paramBundle).setApiName("MLKitObject").setModuleName("MLKitObject").setApkVersion("3.7.0.301");
  }

  /**
   * Returns 0 once the library, instance and model are ready, else -1. Finished steps are skipped
   * on later calls, so a failed step is retried.
   */
  public synchronized int initialize(Context context, ObjectDetectorOptionsParcel objectDetectorOptionsParcel) {
    SmartLog.d("a", "-------- initial --------");
    HianalyticsLogProvider.getInstance().initTimer("MLKitObject");
    Bundle bundle = objectDetectorOptionsParcel.bundle;
    if (bundle != null) {
      startAnalytics(context, bundle);
      SmartLog.i("a", "Ha initialed.");
    } else {
      SmartLog.i("a", "Bundle is null.");
    } 
    if (!hasFlag(1)) {
      SmartLog.d("a", "-------- initial, so load failed --------");
      return -1;
    } 
    // A nonzero getInstance result returns -1 with bit 2 still clear.
    if (!hasFlag(2) && this.tracker.getInstance() != 0)
      return -1; 
    addFlag(2);
    if (!hasFlag(4)) {
      String str = "model" + File.separator + "MLKitObject.ms";
	  int i = -1;
      SmartLog.d("com.huawei.hms.mlkit.object.a", "-------- loadModelFromAssets --------");
      try {
        ByteBuffer byteBuffer = com.huawei.hms.mlkit.classify.a_2.a().a(context, str);
        // Any exception leaves i at -1, so initialize returns -1 and bit 4 stays clear.
        i = this.tracker.loadAssets(context.getAssets(), byteBuffer, 500, 1);
      } catch (Exception exception) {}
      if (i != 0)
        return -1; 
    } 
    addFlag(4);
    return 0;
  }

  /**
   * Returns -1 only if the library never loaded. A failed unload or destroy still returns 0 but
   * keeps its bit, so a later call retries it.
   */
  public synchronized int destroy() {
    SmartLog.d("com.huawei.hms.mlkit.object.a", "-------- destroy --------");
    HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitObject");
    if (!hasFlag(1)) {
      SmartLog.d("com.huawei.hms.mlkit.object.a", "-------- destroy, so load failed --------");
      return -1;
    } 
    // The model is unloaded before the instance is destroyed; the mask 0xFFFFFFFB clears only bit
    // 4, so flags 7 become 3.
    if (hasFlag(4) && this.tracker.unloadModel() == 0) {
      int i = this.flags;
      this.flags = i & 0xFFFFFFFB;
    } 
    // The mask 0xFFFFFFFD clears only bit 2, so flags 3 become 1.
    if (hasFlag(2) && this.tracker.destroyInstance() == 0) {
      int i = this.flags;
      this.flags = i & 0xFFFFFFFD;
    } 
    return 0;
  }

  /**
   * Every bit of the mask must be set: with flags 5, hasFlag(4) is true and hasFlag(2) is false.
   */
  private boolean hasFlag(int paramInt) {
    return ((this.flags & paramInt) == paramInt);
  }

  public static final class SingletonHolder {
    /**
     * Built once, when the holder class is first initialized.
     */
    private static ObjectDetector instance = new ObjectDetector(null);

    public static ObjectDetector getInstance() {
      return instance;
    }
  }
}
