/*
 * Presenter bound directly to MineLive_Activity, with no separate view interface. queryLive
 * fetches one page of a person's live sessions in a given state and calls the activity's onSuccess
 * or onFail.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMineLivePageChapter;
import com.syrono.cloud.ui.activity.MineLive_Activity;

public class MineLivePresenter extends BasePresenter<MineLive_Activity> {
    public void queryLive(String personId, final int liveState, int pageNumber){
        NetworkApi.createService(ApiService.class)
                .queryMineLive(personId, liveState, pageNumber)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBMineLivePageChapter>>() {
                    @Override
                    public void onSuccess(BaseResult<TBMineLivePageChapter> infoBeans) {
                        if (getView() != null){
                            // Unlike the other presenters here, this passes back the requested
                            // liveState instead of a fixed code, so the activity learns which
                            // state each page was fetched for.
                            getView().onSuccess(liveState, infoBeans);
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
