/*
 * Fetches the chapter list of a class for a live catalogue view. queryChapters calls
 * ApiService.queryClassChapters with the id and passes an observer through
 * NetworkApi.applySchedulers. The BaseResultArr<TBChapters> or the Throwable is forwarded to the
 * view, and only while getView() is non-null.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;

public class LiveCatalogueContract {
    public interface ILiveCatalogueView<T> extends BaseView {
        /**
         * No request code is passed, since this contract issues a single request.
         */
        void onSuccess(T object);

        void onFail(Throwable e);
    }

    /**
     * The view is used as a raw type, so the chapter result reaches onSuccess as a plain Object
     * that the view must cast back to BaseResultArr<TBChapters>.
     */
    public static class LiveCataloguePresenter extends BasePresenter<ILiveCatalogueView> {
        /**
         * Only id is sent to queryClassChapters, the same request that HomePresenter.queryChapters
         * makes; here the result arrives without a code.
         */
        public void queryChapters(String id,String token){
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.queryClassChapters(id)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBChapters>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBChapters> tbChaptersBaseResultArr) {
                                    // Checking getView() keeps a response that arrives after the
                                    // catalogue view detaches from throwing a
                                    // NullPointerException.
                                    if (getView()!=null){
                                        getView().onSuccess(tbChaptersBaseResultArr);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    // The failure path applies the same check, so an error with no
                                    // attached view is dropped silently.
                                    if (getView()!=null){
                                        getView().onFail(e);
                                    }
                                }
                            }));
        }
    }
}
