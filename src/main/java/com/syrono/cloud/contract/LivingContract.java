/*
 * Pairs a presenter with a view contract for a live-streaming screen. The presenter requests the
 * current lives for a token, one page of live videos, and the viewing details of a single live,
 * all through ApiService. Each success is passed to the view's onSuccess tagged 1, 2 or 3
 * respectively. Any error goes to onFail with no tag. Responses that arrive while getView()
 * returns null are discarded.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBLiveVideo;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.bean.TBLookDetails;

public class LivingContract {

    public static class LivingPresenter extends BasePresenter<ILivingView> {

        /**
         * Requests the lives available for the token and reports the list response with type code
         * 1.
         */
        public void getLiving(String token) {
            NetworkApi.createService(ApiService.class)
                    .getLiving(token)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBLiving>>() {
                        @Override
                        public void onSuccess(BaseResultArr<TBLiving> response) {
                            if (getView() != null) {
                                getView().onSuccess(1, response);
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

        /**
         * Requests one page of live videos with a fixed page size of 10, so page selects which
         * block of ten items comes back. The paged BaseResult is reported with type code 2.
         */
        public void getliveVideo(int page, String token) {
            NetworkApi.createService(ApiService.class)
                    .liveList(page, 10, token)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBLiveVideo>>() {
                        @Override
                        public void onSuccess(BaseResult<TBLiveVideo> response) {
                            if (getView() != null) {
                                getView().onSuccess(2, response);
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

        /**
         * Needs only the live id and no token. The list of viewing details is reported with type
         * code 3.
         */
        public void getLiveLookDetails(String liveId) {
            NetworkApi.createService(ApiService.class)
                    .liveLookDetails(liveId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBLookDetails>>() {
                        @Override
                        public void onSuccess(BaseResultArr<TBLookDetails> response) {
                            if (getView() != null) {
                                getView().onSuccess(3, response);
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

    /**
     * The presenter uses this interface raw, so T is not checked: onSuccess receives a
     * BaseResultArr for codes 1 and 3 and a BaseResult for code 2.
     */
    public interface ILivingView<T> extends BaseView {

        void onSuccess(int type, T data);

        void onFail(Throwable error);
    }
}
