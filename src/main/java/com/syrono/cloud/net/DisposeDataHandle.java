package com.syrono.cloud.net;

/**
 * What CommonJsonCallback reports to: the listener, which gets the raw body. CommonJsonCallback
 * also copies mClass but parses nothing with it.
 */
public class DisposeDataHandle {

    public DisposeDataListener mListener;
    public Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener) {
        this.mListener = listener;
    }
}
