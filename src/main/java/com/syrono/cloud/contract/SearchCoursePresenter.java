/*
 * Presenter bound directly to SearchCourse_Activity that loads the filter codes for course search.
 * querySystemCode fetches a TBSearchSystemCodeGroup from ApiService and hands it to the activity's
 * refreshSystemCode.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBSearchSystemCodeGroup;
import com.syrono.cloud.ui.activity.SearchCourse_Activity;

public class SearchCoursePresenter extends BasePresenter<SearchCourse_Activity> {

    public void querySystemCode(){
        NetworkApi.createService(ApiService.class)
                .getSearchSystemCode()
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBSearchSystemCodeGroup>>() {
                    @Override
                    public void onSuccess(BaseResult<TBSearchSystemCodeGroup> result) {
                        if (getView() != null){
                            getView().refreshSystemCode(result, true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The error is not forwarded. The activity only shows a fixed toast saying
                        // the filter list could not be loaded, and the Throwable is discarded
                        // here.
                        if (getView() != null){
                            getView().showToast("获取筛选列表失败");
                        }
                    }
                }));

    }
}
