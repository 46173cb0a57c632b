/*
 * Serves Live_Activity with two requests: one fetches the socket prefix and one submits a like
 * count. Each reports success as onSuccess(code, result) and failure as onFail(code, error) with
 * the same code, 1 or 2. That shared code lets the activity tell which request an error belongs
 * to, and nothing is delivered when getView() is null.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.ui.activity.Live_Activity;

public class LivePresenter extends BasePresenter<Live_Activity> {


    /**
     * Calls getSocketPrefix, and both outcomes carry code 1.
     */
    public void getSocketPhrase() {
        NetworkApi.createService(ApiService.class)
                .getSocketPrefix()
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<String>>() {
                    @Override
                    public void onSuccess(BaseResult<String> socketResult) {
                        if (getView() != null) {
                            getView().onSuccess(1, socketResult);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (getView() != null) {
                            getView().onFail(1, e);
                        }
                    }
                }));
    }


    /**
     * The arguments are reordered for submitGood as personId, chapterId, then count. Both success
     * and failure carry code 2.
     */
    public void liveLikes(int count, String personId, String chapterId) {
        NetworkApi.createService(ApiService.class)
                .submitGood(personId, chapterId, count)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<String>>() {
                    @Override
                    public void onSuccess(BaseResult<String> likesResult) {
                        if (getView() != null) {
                            getView().onSuccess(2, likesResult);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (getView() != null) {
                            getView().onFail(2, e);
                        }
                    }
                }));
    }


}
