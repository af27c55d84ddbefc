/*
 * Thin wrappers over android.util.Log: i logs under the caller's tag, while d always logs under
 * TAG.
 */
package com.aliyun.iot.hs.ipcview.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "HS";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
