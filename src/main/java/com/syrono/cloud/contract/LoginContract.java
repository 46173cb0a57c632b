/*
 * Drives sign-in. LoginPresenter posts the name and password to ApiUser, and a separate call
 * fetches the user's profile for a token. ILoginView receives both outcomes: the login result
 * arrives as type 1, the user info as type 2, and errors from either call reach onFail. The
 * presenter keeps no state, so the caller must supply the token to userInfo itself.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBLogin;
import com.syrono.cloud.bean.TBUserInfo;

public class LoginContract {
    public static class LoginPresenter extends BasePresenter<ILoginView> {
        /**
         * Sends the fixed platform string "Android" and client version "1.2.8" along with the
         * credentials. The same version string is the local version in MainContract's upgrade
         * comparison.
         */
        public void Login(String name, String psw) {
            NetworkApi.createService(ApiUser.class)
                    .login(name, psw, "Android", "1.2.8")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBLogin>>() {
                        @Override
                        public void onSuccess(BaseResult<TBLogin> userBean) {
                            if (getView() != null) {
                                getView().onSuccess(1, userBean);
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
         * Reports the profile with type code 2 so the view can tell it apart from the login
         * response.
         */
        public void userInfo(String token) {
            NetworkApi.createService(ApiUser.class)
                    .getUserInfo(token)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBUserInfo>>() {
                        @Override
                        public void onSuccess(BaseResult<TBUserInfo> userBean) {
                            if (getView() != null) {
                                getView().onSuccess(2, userBean);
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

    public interface ILoginView<T> extends BaseView {
        //请求成功
        void onSuccess(int type, T data);

        //请求失败
        void onFail(Throwable error);
    }
}
