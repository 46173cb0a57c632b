/*
 * Sends start-live and pause-live requests through NetworkApi and reports each outcome to a
 * LiveCtrlCallBack as a success flag plus a message. The constructor stores the live id, token and
 * callback and registers itself with the view. start() uses those stored values, while pauseLive
 * takes its values from the caller.
 */
package com.syrono.cloud.xiaoyu;

import android.text.TextUtils;

import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;

/**
 * 通话页的直播控制：带直播id进入通话时开始直播，挂断时暂停直播
 */
public class XyCallPresenter implements BasePresenter {

    public interface LiveCtrlCallBack {
        void onLiveCtrl(boolean success, String msg);
    }

    private final String liveId;
    private final String token;
    private final LiveCtrlCallBack callBack;

    public XyCallPresenter(BaseView<XyCallPresenter> view, String liveId, String token, LiveCtrlCallBack callBack) {
        this.liveId = liveId;
        this.token = token;
        this.callBack = callBack;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        if (!TextUtils.isEmpty(liveId)) {
            startLive(liveId, token, callBack);
        }
    }

    /**
     * liveId 为直播id，token 为当前用户的token
     */
    @Override
    public void startLive(String liveId, String token, LiveCtrlCallBack callBack) {
        NetworkApi.createService(ApiService.class)
                .startLive(token, liveId)
                .compose(NetworkApi.applySchedulers(observer("直播已开始", callBack)));
    }

    @Override
    public void pauseLive(String liveId, String token, LiveCtrlCallBack callBack) {
        NetworkApi.createService(ApiService.class)
                .pauseLive(token, liveId)
                .compose(NetworkApi.applySchedulers(observer("直播已暂停", callBack)));
    }

    /**
     * A result code of 0 counts as success and reports okMsg. Any other code reports false with
     * the server's own message; for example, code 1 gives (false, result.getMsg()). Errors that
     * reach onFailure report a fixed retry message.
     */
    private static BaseObserver<BaseResult<Object>> observer(String okMsg, LiveCtrlCallBack callBack) {
        return new BaseObserver<BaseResult<Object>>() {
            @Override
            public void onSuccess(BaseResult<Object> result) {
                callBack.onLiveCtrl(result.getCode() == 0, result.getCode() == 0 ? okMsg : result.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                callBack.onLiveCtrl(false, "网络异常，请重试");
            }
        };
    }
}
