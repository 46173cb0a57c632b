/*
 * Links a look-back details screen to its presenter. ILiveLookDataView receives either the whole
 * result array or the error, and LiveLookBack_DataPresenter's single request feeds it through a
 * BaseObserver.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBLookDetails;

public class LiveLookBack_DataContract {

    /**
     * onSuccess carries no type code because one request is its only source.
     */
    public interface ILiveLookDataView<T> extends BaseView {

        void onSuccess(T t);

        void onFail(Throwable e);

    }

    public static class LiveLookBack_DataPresenter extends BasePresenter<ILiveLookDataView> {

        /**
         * id is sent unchanged, and the BaseResultArr is handed to the view whole. Nothing is
         * delivered when getView() is null.
         */
        public void getLiveLookDetails(String id) {
            NetworkApi.createService(ApiService.class)
                    .liveLookDetails(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBLookDetails>>() {
                        @Override
                        public void onSuccess(BaseResultArr<TBLookDetails> baseResultArr) {
                            if (getView() != null) {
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
