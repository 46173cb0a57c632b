/*
 * Forwards Status(activity, flag) unchanged to the mvplibrary class of the same name.
 */
package com.syrono.cloud.utils;

import android.app.Activity;

/**
 * Same as com.ccin.mvplibrary.TransparentStatus.
 */
public class TransparentStatus {

    public static void Status(Activity activity, boolean flag) {
        com.ccin.mvplibrary.TransparentStatus.Status(activity, flag);
    }
}
