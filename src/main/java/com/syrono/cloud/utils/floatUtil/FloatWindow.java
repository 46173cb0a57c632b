package com.syrono.cloud.utils.floatUtil;

/**
 * 悬浮窗. No screen of the app opens a floating window any more (the other floatUtil pieces are
 * unused), so there is never one to remove.
 */
public class FloatWindow {

    public static void destroy() {
        // nothing is shown, nothing to remove
    }
}
