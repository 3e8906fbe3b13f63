package com.huawei.hms.mlkit.object;

public final class R {

  private R() {}

  public static final class drawable {
    public static final int mlkit_apk = 2131231769;

    private drawable() {}
  }

  public static final class string {
    public static final int app_name = 2131951687;

    private string() {}
  }
}
