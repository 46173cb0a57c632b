/*
 * Contract for the credits screen. queryCredits asks ApiService for a person's TBMineCredits in
 * the given year, then passes the wrapped result to the view as state 1, or the error to onFail.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMineCredits;

public class MineCreditContract {
    public interface IMineCreditView<T> extends BaseView{
        void onSuccess(int state, T result);
        void onFail(Throwable error);
    }

    public static class MineCreditPresenter extends BasePresenter<IMineCreditView>{
        /**
         * year is a String passed to queryMineCredits as given; no parsing or range check happens
         * here, so the caller and the server decide what is valid.
         */
        public void queryCredits(String personId, String year){
            NetworkApi.createService(ApiService.class)
                    .queryMineCredits(personId, year)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBMineCredits>>() {
                        @Override
                        public void onSuccess(BaseResult<TBMineCredits> infoBeans) {
                            // A null view means the reply is thrown away; nothing is kept for a
                            // view that attaches later.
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
