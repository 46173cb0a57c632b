/*
 * Pairs a view callback interface with a presenter that requests an agreement by slug from ApiUser
 * through NetworkApi.createService. The request is composed with NetworkApi.applySchedulers around
 * a BaseObserver, and the observer sends either the reply or the error to the attached view. The
 * presenter keeps no state beyond the view its base class tracks.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBAgreement;

public class AgreementContract {
    public interface IAgreementView<T> extends BaseView {
        void onSuccess(T t);

        void onFail(Throwable throwable);
    }

    public static class AgreementPresenter extends BasePresenter<AgreementContract.IAgreementView> {
        public void getData(String slug) {
            NetworkApi.createService(ApiUser.class)
                    .getAgreement(slug)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBAgreement>>() {

                @Override
                public void onSuccess(BaseResult<TBAgreement> baseResultArr) {
                    // When getView() returns null, the reply is dropped rather than held for a
                    // later view.
                    if (getView() != null) {
                        // The whole BaseResult wrapper is passed on, not the TBAgreement inside
                        // it, because the raw view type lets it stand in for T.
                        getView().onSuccess(baseResultArr);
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
