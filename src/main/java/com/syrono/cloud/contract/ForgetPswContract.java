/*
 * Drives a password reset over ApiUser in three separate calls: fetch a random code (TBRandom,
 * reported as 1), request an SMS code for a phone (2), and reset the password with the SMS code
 * (3). Each call stands alone, and nothing here stores a result or forces that order. The view
 * must therefore keep values such as the random code and pass them back. Failures of any step go
 * to onFail without saying which step failed.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBRandom;

public class ForgetPswContract {
    public static class ForgetPswPresenter extends BasePresenter<IForgetPswView> {
        /**
         * Sends the fixed string "scysfy" as its only argument; SmsCode sends the same value as
         * its first argument.
         */
        public void RandomCode() {

            NetworkApi.createService(ApiUser.class)
                    .randomCode("scysfy")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBRandom>>() {
                        @Override
                        public void onSuccess(BaseResult<TBRandom> baseResult) {
                            if (getView() != null)
                                getView().onSuccess(1, baseResult);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));

        }

        /**
         * dc and rc are passed through to smsCode unchanged, after the fixed first argument and
         * before the phone number.
         */
        public void SmsCode(String dc, String rc, String phone) {

            NetworkApi.createService(ApiUser.class)
                    .smsCode("scysfy", dc, rc, phone)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            if (getView() != null)
                                getView().onSuccess(2, baseResult);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));

        }

        /**
         * The arguments go in the order smsCode, psw, phone to match the service method; all three
         * are strings, so a swapped order would still compile.
         */
        public void ResetPsw(String smsCode, String psw, String phone) {
            NetworkApi.createService(ApiUser.class)
                    .resetPsw(smsCode, psw, phone)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            if (getView() != null)
                                getView().onSuccess(3, baseResult);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));
        }
    }

    public interface IForgetPswView<T> extends BaseView {
        void onSuccess(int type, T data);

        void onFail(Throwable e);
    }
}
