package com.huawei.hms.mlsdk.object;

public final class R {

  private R() {}

  public static final class color {
    public static final int emui_color_gray_1 = 2131099767;

    public static final int emui_color_gray_10 = 2131099768;

    public static final int emui_color_gray_7 = 2131099769;

    private color() {}
  }

  public static final class id {
    public static final int divider = 2131362105;

    public static final int enable_service_text = 2131362135;

    private id() {}
  }

  public static final class layout {
    public static final int activity_endisable_service = 2131558440;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131951687;

    public static final int common_huawei_services_unknown_issue = 2131951749;

    public static final int hms_apk_not_installed_hints = 2131951955;

    public static final int hms_bindfaildlg_message = 2131951956;

    public static final int hms_bindfaildlg_title = 2131951957;

    public static final int hms_confirm = 2131951958;

    public static final int hms_is_spoof = 2131951959;

    public static final int hms_spoof_hints = 2131951960;

    private string() {}
  }

  public static final class style {
    public static final int Base_Translucent = 2132017425;

    private style() {}
  }
}
