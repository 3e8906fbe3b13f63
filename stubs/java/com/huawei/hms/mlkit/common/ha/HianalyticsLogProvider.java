// Stand-in for Huawei ML's analytics provider: records begin/end and timers in the local log only.
package com.huawei.hms.mlkit.common.ha;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class HianalyticsLogProvider {
    private static final HianalyticsLogProvider INSTANCE = new HianalyticsLogProvider();

    public static HianalyticsLogProvider getInstance() {
        return INSTANCE;
    }

    public HianalyticsLog logBegin(Context context, Bundle bundle) {
        return new HianalyticsLog();
    }

    public void logEnd(HianalyticsLog log) {
        Log.d("HianalyticsLog", log.apiName + " took " + (System.currentTimeMillis() - log.begin) + " ms");
    }

    public void initTimer(String module) {
        Log.d("HianalyticsLog", "timer " + module);
    }

    public void reportAndCancelTimer(String module) {
        Log.d("HianalyticsLog", "timer end " + module);
    }
}
