/*
 * Fetches one page of news for a website and hands the result to the attached view. The presenter
 * creates the API service and lets the network layer apply its schedulers through a BaseObserver.
 * It forwards a success with tag 1, or the failure's throwable, only while a view is attached.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBHomeNewsPage;

public class ZXZXContract {

    public static class ZXZXPresenter extends BasePresenter<IZXZXView> {
        public void queryZXZX(String website, int pageNumber){
            ApiService api = NetworkApi.createService(ApiService.class);
            api.getHomeNewsPage(website, pageNumber).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBHomeNewsPage>>() {
                @Override
                public void onSuccess(BaseResult<TBHomeNewsPage> response) {
                    // A response that arrives after the view has gone is dropped here rather than
                    // delivered.
                    if (getView() != null)
                        getView().onSuccess(1, response);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null)
                        getView().onFail(e);
                }
            }));
        }
    }

    public interface IZXZXView<T> extends BaseView{
        void onSuccess(int tag, T data);
        void onFail(Throwable e);
    }
}
