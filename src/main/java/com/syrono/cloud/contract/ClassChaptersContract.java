/*
 * Presenter and view contract for loading a course's chapter list. The id goes to the
 * single-argument ApiService.queryClassChapters, the call runs through NetworkApi.applySchedulers
 * with a BaseObserver, and the BaseResultArr of TBChapters or the error is passed to the attached
 * view.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;

public class ClassChaptersContract {
    public interface IChapterView<T> extends BaseView {
        void onSuccess(int type, T t);

        void onFail(Throwable throwable);
    }

    public static class ChapterPresenter extends BasePresenter<ClassChaptersContract.IChapterView> {

        public void queryChapters(String id,String token) {
            // Only the id is sent; this is the overload without a user id.
            NetworkApi.createService(ApiService.class)
                    .queryClassChapters(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBChapters>>() {

                @Override
                public void onSuccess(BaseResultArr<TBChapters> baseResult) {
                    if (getView() != null) {
                        // Code 1 is the only type sent here, and the reply is discarded if
                        // getView() returns null.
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
