/*
 * Groups two single-method click callbacks: one takes an int status, the other a HashMap.
 */
package com.syrono.cloud.inter;

import java.util.HashMap;

public class SetOnItemClick {

    public interface OnItemClickInt {
        void setOnItemClick(int status);
    }

    public interface OnItemClickMap {
        void setOnItemClick(HashMap map);
    }
}
