// Stand-in for the Huawei secure library's logger (shrunk name): writes to logcat.
package com.huawei.secure.android.common.encrypt.utils;

import android.util.Log;

public final class b_2 {
    private b_2() {}

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
