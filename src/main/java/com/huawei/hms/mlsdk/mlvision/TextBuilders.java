package com.huawei.hms.mlsdk.mlvision;

public class TextBuilders {
  public static StringBuilder createBuilder(String paramString) {
    // Forwards the argument unchanged and returns whatever builder that call yields.
    return android.support.v4.media.a_2.f(paramString);
  }
}
