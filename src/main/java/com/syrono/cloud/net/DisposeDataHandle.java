package com.syrono.cloud.net;

/**
 * What CommonJsonCallback reports to: the listener, and the class to parse into (none: the
 * listener gets the raw body).
 */
public class DisposeDataHandle {

    public DisposeDataListener mListener;
    public Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener) {
        this.mListener = listener;
    }
}
