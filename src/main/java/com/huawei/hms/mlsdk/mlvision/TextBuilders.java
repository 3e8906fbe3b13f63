package com.huawei.hms.mlsdk.mlvision;

public class TextBuilders {
  public static StringBuilder createBuilder(String paramString) {
    // A new builder that starts with the argument.
    return new StringBuilder(paramString);
  }
}
