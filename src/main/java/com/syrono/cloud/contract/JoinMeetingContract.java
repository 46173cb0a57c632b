/*
 * Fetches meeting details by liveId for a join-meeting screen. The view interface has onSuccess
 * without a code because its presenter makes only one request. gainData calls
 * ApiService.getmeeting and passes an observer through NetworkApi.applySchedulers, which hands the
 * BaseResult<TBMeeting> or the Throwable to the view if one is attached.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMeeting;

public class JoinMeetingContract {
    public interface IJoinMeetingView<T> extends BaseView {
        /**
         * Unlike the home view, no request code is passed; the single request in this contract
         * makes one unnecessary.
         */
        void onSuccess(T object);

        void onFail(Throwable e);
    }

    /**
     * The view type is used without a type argument, so onSuccess accepts the
     * BaseResult<TBMeeting> as a plain Object and the view must cast it.
     */
    public static class JoinMeetingPresenter extends BasePresenter<IJoinMeetingView> {
        public void gainData(String liveId) { //加入会议 获取会议信息
            ApiService service = NetworkApi.createService(ApiService.class);
            service.getmeeting(liveId)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResult<TBMeeting>>() {

                                @Override
                                public void onSuccess(BaseResult<TBMeeting> tbMeetingBaseResult) {
                                    // getView() is checked on both paths so that a response
                                    // arriving after the screen detaches is dropped instead of
                                    // throwing.
                                    if (getView() != null) {
                                        getView().onSuccess(tbMeetingBaseResult);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().onFail(e);
                                    }
                                }
                            }));
        }
    }
}
