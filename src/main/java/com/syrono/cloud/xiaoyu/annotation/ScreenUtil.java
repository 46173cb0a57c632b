/*
 * Reads the screen width in pixels from the context's current display metrics.
 */
package com.syrono.cloud.xiaoyu.annotation;

import android.content.Context;

public class ScreenUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
