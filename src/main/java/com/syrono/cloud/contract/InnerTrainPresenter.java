/*
 * Loads one page of a person's inner training courses from ApiService.getInnerTrain for
 * InnerTrainActivity. getInnerTrain sends personId, page and a constant 10 and passes an observer
 * through NetworkApi.applySchedulers. A success reaches the activity with code 1 and a failure
 * with the Throwable, and the activity is only called while getView() is non-null.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.ui.activity.InnerTrainActivity;

public class InnerTrainPresenter extends BasePresenter<InnerTrainActivity> {

    /**
     * page is passed through unchanged, so the caller decides where paging starts and must advance
     * it itself for each following page.
     */
    public void getInnerTrain(String personId,int page){
        NetworkApi.createService(ApiService.class).getInnerTrain(personId,page,10)
                .compose(NetworkApi.applySchedulers(
                        new BaseObserver<BaseResult<TBInfoPagination<TBCourseInfo>>>() {
                            @Override
                            public void onSuccess(BaseResult<TBInfoPagination<TBCourseInfo>> tbCourseInfoBaseResult) {
                                // The null check skips delivery when no activity is attached,
                                // which keeps a late response from throwing a
                                // NullPointerException.
                                if (getView()!=null){
                                    getView().onSuccess(1,tbCourseInfoBaseResult);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                if (getView()!=null){
                                    getView().onFail(e);
                                }
                            }
                        }
                ));
    }
}
