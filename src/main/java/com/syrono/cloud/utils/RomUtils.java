/*
 * Detects a Huawei device from the manufacturer or the brand, ignoring case.
 */
package com.syrono.cloud.utils;

import android.os.Build;

public class RomUtils {

    /**
     * 是否华为手机（更新包从华为应用市场地址下载）
     */
    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HUAWEI".equalsIgnoreCase(Build.BRAND);
    }
}
