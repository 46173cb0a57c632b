/*
 * Loads one page of the message center. MsgCenterPresenter asks ApiService for the messages of a
 * person, page and message type. The paged result goes to IMsgCenter.onSuccess with type code 1,
 * or the error goes to onFail.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMsgCenter;

public class MessageCenterContract {
    public static class MsgCenterPresenter extends BasePresenter<IMsgCenter>{
        /**
         * No page size is sent from here; only personId, page and msgType are passed through to
         * the request.
         */
        public void getMsg(String personId, int page, String msgType){
            NetworkApi.createService(ApiService.class).getMessageCenter(personId, page, msgType)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBMsgCenter>>() {
                        @Override
                        public void onSuccess(BaseResult<TBMsgCenter> tbMsgCenterBaseResult) {
                            if(getView()!=null){
                                getView().onSuccess(1,tbMsgCenterBaseResult);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView()!=null){
                                getView().onFail(throwable);
                            }
                        }
                    }));
        }
    }

    /**
     * Only type code 1 is produced, and it carries a BaseResult<TBMsgCenter>.
     */
    public interface IMsgCenter<T> extends BaseView{
        void onSuccess(int type, T data);

        void onFail(Throwable error);
    }
}
