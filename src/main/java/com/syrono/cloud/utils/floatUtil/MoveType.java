/*
 * Integer constants for how a floating view may be moved, with a source-retained IntDef annotation
 * so lint restricts annotated int values to these five.
 */
package com.syrono.cloud.utils.floatUtil;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 移动方式
 */
public class MoveType {
    static final int fixed = 0;
    public static final int free = 1;
    public static final int active = 2;
    public static final int slide = 3;
    public static final int back = 4;

    @IntDef({fixed, free, active, slide, back})
    @Retention(RetentionPolicy.SOURCE)
    @interface MOVE_TYPE {
    }
}
