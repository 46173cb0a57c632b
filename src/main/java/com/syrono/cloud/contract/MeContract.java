/*
 * Serves a profile screen. MePresenter fetches the user's info by token through ApiUser and a
 * per-person count through ApiService. Successes go to IMeView.onSuccess as type 1 and type 2, and
 * any error goes to onFail. The two calls are independent, and either may finish first.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBUserInfo;

public class MeContract {

    public static class MePresenter extends BasePresenter<IMeView> {
        public void userInfo(String token) {
            NetworkApi.createService(ApiUser.class)
                    .getUserInfo(token)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBUserInfo>>() {
                        @Override
                        public void onSuccess(BaseResult<TBUserInfo> userBean) {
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
         * The count arrives untyped as BaseResult<Object>, so the view has to interpret its data
         * itself. It is reported with type code 2.
         */
        public void personalCount(String personId){
            NetworkApi.createService(ApiService.class).getPersonalCount(personId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<Object>>() {

                        @Override
                        public void onSuccess(BaseResult<Object> objectBaseResult) {
                            // As in every callback here, the reply is dropped when getView()
                            // returns null.
                            if(getView()!=null){
                                getView().onSuccess(2,objectBaseResult);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView()!=null){
                                getView().onFail(throwable);
                            }
                        }
                    }));
        }
    }

    /**
     * Raw T again: type 1 carries BaseResult<TBUserInfo> and type 2 carries BaseResult<Object>,
     * and the view casts accordingly.
     */
    public interface IMeView<T> extends BaseView {

        void onSuccess(int type, T data);

        void onFail(Throwable error);
    }
}
