/*
 * Deprecated contract whose presenter loads the current user's profile by token and logs the user
 * out, both through the ApiUser service. A successful userInfo reaches the view as state 1 with
 * BaseResult<TBUserInfo>, and a successful loginOut as state 2 with a raw BaseResult. Either
 * failure goes to onFail without a state, so the view cannot tell which call failed. Replies are
 * dropped whenever getView() returns null.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBUserInfo;

@Deprecated
public class MineContract {
    public interface IMineView<T> extends BaseView{
        void onSuccess(int state, T result);
        void onFail(Throwable error);
    }

    public static class MinePresenter extends BasePresenter<IMineView>{
        public void userInfo(String token){
            NetworkApi.createService(ApiUser.class)
                    .getUserInfo(token)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBUserInfo>>() {
                        @Override
                        public void onSuccess(BaseResult<TBUserInfo> userInfoBeans) {
                            if (getView() != null){
                                getView().onSuccess(1, userInfoBeans);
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

        /**
         * Takes no arguments, so the request is whatever ApiUser.loginOut() builds.
         * SettingPresenter.loginOut makes the same call but reports success as state 3 instead of
         * 2.
         */
        public void loginOut(){
            NetworkApi.createService(ApiUser.class)
                    .loginOut()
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
