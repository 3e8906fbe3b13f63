// Stand-in for the performance library's ApplicationInfo message (renamed package).
package perfmetrics;

import proto.GeneratedMessage;

public final class AppDetails extends GeneratedMessage {
    public String packageName = "";
    public String versionName = "";
    public String sdkVersion;

    public static GeneratedMessage.Builder<AppDetails> newBuilder() {
        return new GeneratedMessage.Builder<>(new AppDetails());
    }

    public static void setPackageName(AppDetails details, String packageName) {
        details.packageName = packageName;
    }

    public static void setVersionName(AppDetails details, String versionName) {
        details.versionName = versionName;
    }

    /** Fills the fields the library sets by itself: the SDK's own version. */
    public static void applyDefaults(AppDetails details) {
        details.sdkVersion = "local";
    }
}
