// Stand-in for Huawei ML's analytics record: kept locally, sent nowhere.
package com.huawei.hms.mlkit.common.ha;

public class HianalyticsLog {
    public String apiName;
    public String moduleName;
    public String apkVersion;
    public long begin = System.currentTimeMillis();

    public HianalyticsLog setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public HianalyticsLog setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public HianalyticsLog setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
        return this;
    }
}
