/*
 * Pairs a view callback interface with a presenter that loads the user's course list. queryCourse
 * sends personId, courseState and pageNumber to ApiService, then passes the wrapped TBMineCourse
 * result to the attached view as state 1, or the error to onFail.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMineCourse;

public class MineClassContract {
    public interface IMineClassView<T> extends BaseView {
        void onSuccess(int state, T data);
        void onFail(Throwable error);
    }

    public static class MineClassPresenter extends BasePresenter<IMineClassView>{
        /**
         * Results carry state 1 whatever courseState was, so a caller that requests several course
         * states must track for itself which reply belongs to which.
         */
        public void queryCourse(String personId, final int courseState, int pageNumber){

            NetworkApi.createService(ApiService.class)
                    .queryMineCourse(personId, courseState, pageNumber)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBMineCourse>>() {
                        @Override
                        public void onSuccess(BaseResult<TBMineCourse> infoBeans) {
                            // Both callbacks check getView() first, so a reply that arrives while
                            // no view is attached is dropped.
                            if (getView() != null){
                                getView().onSuccess(1, infoBeans);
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
}
