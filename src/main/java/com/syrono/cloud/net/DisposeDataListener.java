/*
 * Receives the outcome of a request: the response object or a failure reason.
 */
package com.syrono.cloud.net;

/**
 * 请求响应的回调事件接口
 */
public interface DisposeDataListener {
    void onSuccess(Object responseObj);
    void onFailure(Object reasonObj);
}
