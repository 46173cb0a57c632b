/*
 * Presenter and view contract for a single password change request. The old and new passwords go
 * to ApiUser.amendPsw, the call runs through NetworkApi.applySchedulers with a BaseObserver, and
 * the raw BaseResult or the error is passed to the attached view.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;

public class AmendPswContract {
    public interface IAmendPswView<T> extends BaseView {
        void onSuccess(int type, T t);

        void onFail(Throwable throwable);
    }

    public static class AmendPswPresenter extends BasePresenter<AmendPswContract.IAmendPswView> {

        /**
         * Both strings are forwarded unchanged, with no empty or match checks here.
         */
        public void amendPsw(String oldPsw, String newPsw) {
            NetworkApi.createService(ApiUser.class)
                    .amendPsw(oldPsw, newPsw)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {

                @Override
                public void onSuccess(BaseResult baseResult) {
                    if (getView() != null) {
                        // Code 1 is the only type this presenter sends, and the reply is dropped
                        // when no view is attached.
                        getView().onSuccess(1, baseResult);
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
