// Stand-in for the performance library's ApplicationInfo report header (renamed package).
package perfmetrics;

import proto.GeneratedMessage;

/**
 * These setters accept null, unlike generated protobuf-lite setters, which throw on it.
 */
public final class ReportInfo extends GeneratedMessage {
    public String appId = "";
    public AppDetails appDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setAppId(ReportInfo info, String appId) {
        info.appId = appId;
    }

    public static void setAppDetails(ReportInfo info, AppDetails details) {
        info.appDetails = details;
    }

    public static final class Builder extends GeneratedMessage.Builder<ReportInfo> {
        Builder() {
            super(new ReportInfo());
        }
    }
}
