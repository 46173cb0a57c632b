/*
 * Loads one page of a person's history records from ApiService.getHistoryView and hands the
 * outcome to the bound HistoryViewActivity. getHisView builds the service and sends personId, page
 * and a constant 10. It passes an observer through NetworkApi.applySchedulers, and that observer
 * forwards a success to the activity's onSuccess with code 1 and a failure to its onFail.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBHistoryView;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.ui.activity.HistoryViewActivity;

public class HistoryViewPresenter extends BasePresenter<HistoryViewActivity> {

    /**
     * A new service and request are created on every call and nothing is stored on the presenter,
     * so asking for the same page twice sends two requests.
     */
    public void getHisView(String personId,int page){
        NetworkApi.createService(ApiService.class).getHistoryView(personId,page,10)
                .compose(NetworkApi.applySchedulers(
                        new BaseObserver<BaseResult<TBInfoPagination<TBHistoryView>>>() {
                            @Override
                            public void onSuccess(BaseResult<TBInfoPagination<TBHistoryView>> tbHistoryViewBaseResult) {
                                // getView() can return null when no activity is attached; checking
                                // first stops the callback from throwing a NullPointerException on
                                // a late response.
                                if (getView()!=null){
                                    getView().onSuccess(1,tbHistoryViewBaseResult);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // The failure path uses the same null check, so an error that
                                // arrives after the view is gone is dropped rather than shown.
                                if (getView()!=null){
                                    getView().onFail(e);
                                }
                            }
                        }
                ));
    }
}
