/*
 * Fetches training data for Train_Fragment. querySystemCode asks for the search filter groups and,
 * on failure, shows a toast on the fragment. queryCourse requests one page of courses and passes
 * the caller's mode back as the code in onSuccess, so the fragment can match each result to the
 * mode it asked for. Both methods build their own service, and each callback checks getView()
 * before touching the fragment.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.bean.TBSearchCourse;
import com.syrono.cloud.bean.TBSearchSystemCodeGroup;
import com.syrono.cloud.ui.fragment.Train_Fragment;

public class HomeTrainPresenter extends BasePresenter<Train_Fragment> {
    /**
     * Only the failure path reaches the fragment, and it does so through showToast, not onFail.
     */
    public void querySystemCode(){
        ApiService apiService = NetworkApi.createService(ApiService.class);
        apiService.getSearchSystemCode()
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBSearchSystemCodeGroup>>() {
                    @Override
                    public void onSuccess(BaseResult<TBSearchSystemCodeGroup> tbSearchSystemCodeGroupBaseResult) {
                        // 筛选列表结果暂未使用
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if(getView()!=null){
                            getView().showToast("获取筛选列表失败");
                        }
                    }
                }));
    }

    /**
     * mode is final because the anonymous observer reads it after this method returns; holding it
     * in the closure ties each response to the mode of its own request even when several requests
     * are in flight.
     */
    public void queryCourse(final int mode, String token, int sortType,int page){
        ApiService apiService = NetworkApi.createService(ApiService.class);
        // The arguments must follow getTrainCourse's order: mode, token, sortType, then page.
        apiService.getTrainCourse(mode,token,sortType,page)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBInfoPagination<TBSearchCourse>>>() {
                    @Override
                    public void onSuccess(BaseResult<TBInfoPagination<TBSearchCourse>> TBSearchCourseBaseResult) {
                        if (getView() != null) {
                            // The fragment receives mode as the code, so a call with mode 2 comes
                            // back as onSuccess(2, result) and the fragment can route it by mode.
                            getView().onSuccess(mode,TBSearchCourseBaseResult);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures do not carry the mode, so the fragment cannot tell from the
                        // arguments which mode's request failed.
                        if (getView() != null) {
                            getView().onFail(e);
                        }
                    }
                }));
    }
}
