/*
 * Presenter and view contract for two ApiService reads. One lists a course's chapters for a given
 * user, and the other lists viewing details for a live session. Both go through
 * NetworkApi.createService and applySchedulers with a BaseObserver over a BaseResultArr, and they
 * report to the same view, separated by an int code. Requests may overlap, and replies arrive in
 * whatever order they complete.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.bean.TBLookDetails;

public class ChapterListContract {
    public interface IChapterListView<T> extends BaseView {
        void onSuccess(int type, T t);

        void onFail(Throwable throwable);
    }

    public static class ChapterListPresenter extends BasePresenter<IChapterListView> {

        /**
         * Uses the two-argument queryClassChapters that also passes userId, unlike
         * ClassChaptersContract, which sends the id alone.
         */
        public void queryChapters(String id, String userId) {
            NetworkApi.createService(ApiService.class)
                    .queryClassChapters(id, userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBChapters>>() {

                @Override
                public void onSuccess(BaseResultArr<TBChapters> baseResultArr) {
                    if (getView() != null) {
                        // Code 1 tells the view this payload is a BaseResultArr of TBChapters.
                        getView().onSuccess(1, baseResultArr);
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
         * 查询直播观看详情
         */
        public void getLiveLookDetails(String liveId) {
            // Code 2 tells the view this payload is a BaseResultArr of TBLookDetails, so the view
            // must cast according to the type.
            NetworkApi.createService(ApiService.class)
                    .liveLookDetails(liveId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBLookDetails>>() {

                @Override
                public void onSuccess(BaseResultArr<TBLookDetails> baseResultArr) {
                    if (getView() != null) {
                        getView().onSuccess(2, baseResultArr);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        // A failure from either request lands here with no type code, so the view
                        // cannot tell which load failed.
                        getView().onFail(e);
                    }
                }
            }));
        }
    }
}
