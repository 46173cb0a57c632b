/*
 * Presenter bound directly to SearchCourseResult_Activity that runs a paged course search through
 * ApiService. It passes the TBInfoPagination of TBSearchCourse to the activity's onSuccess as
 * state 1, or the error to onFail.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.bean.TBSearchCourse;
import com.syrono.cloud.ui.activity.SearchCourseResult_Activity;

public class SearchCourseResultPresenter extends BasePresenter<SearchCourseResult_Activity> {

    public void searchCourse(String orgId, String mode, String classify, String courseType, String type, int pageNumber, String token, String title){
        // The service takes its arguments in a different order from this method's parameters:
        // mode, token, type, courseType, classify, title, pageNumber. Keep that order when adding
        // or renaming parameters, because these Strings are not type-checked against each other.
        NetworkApi.createService(ApiService.class)
                .searchCourse(mode, token, type, courseType, classify, title, pageNumber)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBInfoPagination<TBSearchCourse>>>() {
                    @Override
                    public void onSuccess(BaseResult<TBInfoPagination<TBSearchCourse>> result) {
                        if (getView() != null){
                            getView().onSuccess(1, result);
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
