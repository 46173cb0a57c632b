/*
 * Overlay permission check: below Android 6.0 (M) it reports true; from M it asks
 * Settings.canDrawOverlays.
 */
package com.syrono.cloud.utils.floatUtil;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Util {

    /**
     * 是否已获得悬浮窗权限
     */
    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
