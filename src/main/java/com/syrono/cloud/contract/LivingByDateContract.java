/*
 * Defines the view callbacks and presenter for a listing of lives filtered by date. The presenter
 * fetches the lives for a token and a date, sends a collect request, and loads a class's chapters,
 * each through ApiService. Every success goes to the view's single onSuccess with a type code: 1
 * for lives, 2 for collect, 3 for chapters. Every error goes to onFail. The presenter holds no
 * state of its own, so the three calls are independent and may complete in any order.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.bean.TBLiving;

public class LivingByDateContract {

    /**
     * The presenter uses this interface raw, so T is unchecked. onSuccess gets a BaseResultArr for
     * codes 1 and 3 and a plain BaseResult for code 2, and the implementation must cast by the
     * type code.
     */
    public interface ILivingByDateView<T> extends BaseView {

        void onSuccess(int type, T data);

        void onFail(Throwable error);
    }

    public static class LivingByDatePresenter extends BasePresenter<ILivingByDateView> {

        /**
         * Fetches the lives for the given date and reports the list with type code 1, which keeps
         * it apart from the collect and chapter replies.
         */
        public void byDate(String token, String date) {
            NetworkApi.createService(ApiService.class)
                    .getLivingByDate(token, date)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBLiving>>() {
                        @Override
                        public void onSuccess(BaseResultArr<TBLiving> response) {
                            // getView() can return null when no view is present; the response is
                            // then dropped instead of causing a NullPointerException.
                            if (getView() != null) {
                                getView().onSuccess(1, response);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().onFail(e);
                            }
                        }
                    }));
        }

        /**
         * Passes id, userId and mode through unchanged to the collect endpoint and reports the
         * plain BaseResult with type code 2, with no list expected.
         */
        public void joinCollect(String id, String userId, String mode) {
            NetworkApi.createService(ApiService.class)
                    .joinCollect(id, userId, mode)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult response) {
                            if (getView() != null) {
                                getView().onSuccess(2, response);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().onFail(e);
                            }
                        }
                    }));
        }

        /**
         * Loads chapters by class id and reports them with type code 3. Failures share onFail with
         * the other two calls, and onFail carries no type code, so the view cannot tell from it
         * which request failed.
         */
        public void queryChapters(String id, String token) {
            NetworkApi.createService(ApiService.class)
                    .queryClassChapters(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBChapters>>() {
                        @Override
                        public void onSuccess(BaseResultArr<TBChapters> response) {
                            if (getView() != null) {
                                getView().onSuccess(3, response);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().onFail(e);
                            }
                        }
                    }));
        }
    }
}
