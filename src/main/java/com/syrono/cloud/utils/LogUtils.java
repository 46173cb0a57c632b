/*
 * Wraps Log.e behind a constant switch.
 */
package com.syrono.cloud.utils;

import android.util.Log;

/**
 * 打印日志调试
 */
public class LogUtils {

    /**
     * While this is true, every message is logged at error level.
     */
    private static final boolean isShow = true;

    public static void isShowLog(String tag, String str) {
        if (isShow) {
            Log.e(tag, str);
        }
    }

}
