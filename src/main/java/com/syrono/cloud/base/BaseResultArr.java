package com.syrono.cloud.base;

import java.util.List;

/**
 * Envelope of the API results whose data is a JSON array.
 */
public class BaseResultArr<T> {

    private int code;
    private String msg;
    public List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
