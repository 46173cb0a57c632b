/*
 * Contract for a news detail screen. getDetails sends one infoId to ApiService and reports the
 * wrapped TBNewsDetails to the view as state 1, or the error to onFail.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBNewsDetails;

public class NewsDetailsContract {
    public interface INewsDetailsView<T> extends BaseView {
        void onSuccess(int state, T result);
        void onFail(Throwable error);
    }

    public static class NewsDetailsPresenter extends BasePresenter<INewsDetailsView>{
        /**
         * Each call starts its own request and nothing cancels an earlier one, so two quick calls
         * can reach the view in either order.
         */
        public void getDetails(String infoId) {

            NetworkApi.createService(ApiService.class)
                    .getNewsDetails(infoId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBNewsDetails>>() {
                        @Override
                        public void onSuccess(BaseResult<TBNewsDetails> infoBeans) {
                            // The null check drops the reply when no view is attached.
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
    }
}
