// Stand-in for Huawei's secure log helper (shrunk): b(tag, message) logs an error.
package com.huawei.secure.android.common.encrypt.utils;

import android.util.Log;

public class b_2 {
    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
