/*
 * Lists the user's own questions page by page. MineAskPresenter requests one page for a person
 * from ApiService and hands the result to IMineAskView.onSuccess with type code 1, or the error to
 * onFail.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMineQuestionPage;

public class MineAskContract {

    public static class MineAskPresenter extends BasePresenter<IMineAskView>{

        /**
         * The page size is fixed at 20, so pageNumber selects which block of twenty questions is
         * returned.
         */
        public void queryAsk(String personId, int pageNumber){
            NetworkApi.createService(ApiService.class).queryMineQuestionPage(personId,pageNumber,20)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBMineQuestionPage>>() {
                        @Override
                        public void onSuccess(BaseResult<TBMineQuestionPage> response) {
                            // A reply that arrives while getView() returns null is discarded.
                            if(getView()!=null){
                                getView().onSuccess(1,response);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if(getView()!=null){
                                getView().onFail(e);
                            }
                        }
                    }));
        }

    }

    public interface IMineAskView<T> extends BaseView {

        void onSuccess(int type, T data);

        void onFail(Throwable error);
    }

}
