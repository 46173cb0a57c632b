/*
 * Loads the questions a person has asked within a group for a live Q&A view. queryAsk sends
 * personId and groupId to ApiService.queryMineQuestion and passes an observer through
 * NetworkApi.applySchedulers. A success reaches the view as onSuccess with code 1 and the question
 * list, and a failure reaches onFail.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBQuestion;

public class LiveAskContract {
    public interface ILiveAskView<T> extends BaseView {
        /**
         * The code argument lets the view dispatch on the request type, although this presenter
         * only ever sends code 1.
         */
        void onSuccess(int code,T object);

        void onFail(Throwable e);
    }

    /**
     * The view is used as a raw type, so onSuccess takes the BaseResultArr<TBQuestion> as a plain
     * Object.
     */
    public static class LiveAskPresenter extends BasePresenter<ILiveAskView> {
        public void queryAsk(String personId,String groupId){
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.queryMineQuestion(personId,groupId)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBQuestion>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBQuestion> tbQuestionBaseResultArr) {
                                    // A null view means nothing is attached; skipping the call
                                    // avoids a NullPointerException on a late response.
                                    if (getView()!=null){
                                        getView().onSuccess(1,tbQuestionBaseResultArr);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    // Failures carry no code, so the view sees only the Throwable.
                                    if (getView()!=null){
                                        getView().onFail(e);
                                    }
                                }
                            }));
        }
    }
}
