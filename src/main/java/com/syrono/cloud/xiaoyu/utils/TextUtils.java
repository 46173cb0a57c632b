package com.syrono.cloud.xiaoyu.utils;

public class TextUtils {

    /**
     * Same as android.text.TextUtils.isEmpty: true for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return android.text.TextUtils.isEmpty(s);
    }
}
