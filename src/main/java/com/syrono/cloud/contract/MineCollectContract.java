/*
 * Presenter and view contract for the user's collected items. queryCollect fetches one page of
 * TBMineCollectInfo for a person and mode, and cancelCollect removes a course from that person's
 * collection. Both calls go through ApiService and report through the same onSuccess method, told
 * apart by state code: 1 for a query page, 2 for a cancel. Every error goes to onFail with no
 * state, so the view cannot tell from the call alone which request failed.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMineCollectInfo;

public class MineCollectContract {
    public interface IMineCollectView<T> extends BaseView{
        void onSuccess(int state, T result);
        void onFail(Throwable error);
    }

    public static class MineCollectPresenter extends BasePresenter<IMineCollectView>{
        public void queryCollect(String personId, String mode, int pageNumber){
            NetworkApi.createService(ApiService.class)
                    .queryMineCollect(personId, mode, pageNumber)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBMineCollectInfo>>() {
                        @Override
                        public void onSuccess(BaseResult<TBMineCollectInfo> infoBeans) {
                            // When getView() returns null the callback is skipped, so a reply
                            // arriving with no view attached is lost rather than delivered later.
                            if (getView() != null){
                                getView().onSuccess(1, infoBeans);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().onFail(e);
                            }
                        }
                    }));
        }

        public void cancelCollect(String courseId, String personId) {
            NetworkApi.createService(ApiService.class)
                    .cancelCollect(courseId, personId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            if (getView() != null){
                                getView().onSuccess(2, result);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().onFail(e);
                            }
                        }
                    }));
        }
    }
}
