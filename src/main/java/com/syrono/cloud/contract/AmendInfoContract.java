/*
 * Presenter and view contract for two profile requests to ApiUser, a multipart file upload and a
 * head update that takes a user id and a url. Each request goes through NetworkApi.createService
 * and NetworkApi.applySchedulers with its own BaseObserver. The view receives either result
 * through one onSuccess, told apart by an int code. The two calls are independent here: neither
 * triggers the other, and nothing is shared between them but the attached view.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBUpFile;

import java.util.List;

import okhttp3.MultipartBody;

public class AmendInfoContract {
    public interface IAmendInfoView<T> extends BaseView {
        void onSuccess(int type, T t);

        void onFail(Throwable throwable);
    }

    public static class AmendInfoPresenter extends BasePresenter<AmendInfoContract.IAmendInfoView> {

        /**
         * Sends the given multipart parts as one upload, and the parts are forwarded exactly as
         * the caller built them.
         */
        public void upHead(List<MultipartBody.Part> filelist) {
            NetworkApi.createService(ApiUser.class)
                    .upFile(filelist)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBUpFile>>() {

                @Override
                public void onSuccess(BaseResult<TBUpFile> baseResult) {
                    if (getView() != null) {
                        // Code 1 marks the upload reply, which reaches the view as the full
                        // BaseResult carrying a TBUpFile.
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

        /**
         * Code 2 marks this reply, so the view's onSuccess must branch on the type to tell it from
         * the upload.
         */
        public void AmendHead(String userId, String url) {
            NetworkApi.createService(ApiUser.class)
                    .amendHead(userId, url)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {

                @Override
                public void onSuccess(BaseResult baseResult) {
                    if (getView() != null) {
                        getView().onSuccess(2, baseResult);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // onFail carries no type code, so an upload failure and a head-update failure
                    // reach the same handler without saying which request failed.
                    if (getView() != null) {
                        getView().onFail(e);
                    }
                }
            }));
        }
    }

}
