/*
 * Presenter and view contract for paged course listing. A type string and a page number go to
 * ApiService.queryClassPage with a fixed page size, the call runs through
 * NetworkApi.applySchedulers with a BaseObserver, and the BaseResult of TBClass or the error is
 * passed to the view.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBClass;

public class ClassContract {
    public interface IClassView<T> extends BaseView {
        void onSuccess(int type, T t);

        void onFail(Throwable throwable);
    }

    public static class ClassPresenter extends BasePresenter<IClassView> {

        public void getDataPage(String type,int page) {
            NetworkApi.createService(ApiService.class)
                    .queryClassPage(type, page, 10)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBClass>>() {

                @Override
                public void onSuccess(BaseResult<TBClass> baseResult) {
                    if (getView() != null) {
                        // Code 1 marks every page reply, so the view gets no page number back and
                        // must track which page it asked for.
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
