/*
 * Presenter contract: a start hook, plus start and pause calls for a live stream given id, token
 * and callback.
 */
package com.syrono.cloud.xiaoyu;

public interface BasePresenter {

    void start();

    /**
     * 启动直播
     */
    void startLive(String liveId, String token, XyCallPresenter.LiveCtrlCallBack callBack);

    /**
     * 停止直播
     */
    void pauseLive(String liveId, String token, XyCallPresenter.LiveCtrlCallBack callBack);

}
