/*
 * Loads the comments for a course page by page and sends a like, handing both results to one view
 * with a type code: 1 for the comment list and 2 for the like. Each method builds its service
 * through NetworkApi, and callbacks are dropped if the view has already gone.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBClassEvaluation;

import java.util.Map;

public class ClassEvaluationContract {

    public static class ClassEvaluationPresenter extends BasePresenter<IClassEvaluationView> {


        /**
         * Asks for a fixed page size of 50 comments. page is passed through unchanged, so whether
         * counting starts at 0 or 1 is up to the server.
         */
        public void queryEvaluation(String courseId, int page) {

            NetworkApi.createService(ApiService.class)
                    .queryClassComments(courseId, page, 50)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResult<TBClassEvaluation>>() {
                                @Override
                                public void onSuccess(BaseResult<TBClassEvaluation> result) {
                                    if (getView() != null)
                                        getView().onSuccess(1, result);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null)
                                        getView().onFail(e);
                                }
                            }));

        }


        /**
         * Goes to the same submit endpoint as ClassDetailsPresenter.submit; the map decides what
         * is sent, and success is reported as code 2.
         */
        public void submitLike(Map map) {
            NetworkApi.createService(ApiService.class)
                    .submit(map)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResult>() {
                                @Override
                                public void onSuccess(BaseResult result) {
                                    if (getView() != null)
                                        getView().onSuccess(2, result);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null)
                                        getView().onFail(e);
                                }
                            }));
        }

    }

    /**
     * The type code passed to onSuccess tells which of the two requests finished; failures carry
     * no code.
     */
    public interface IClassEvaluationView<T> extends BaseView {
        void onSuccess(int type, T data);

        void onFail(Throwable e);
    }

}
