/*
 * Presenter bound directly to TopicDetailActivity that loads a topic's categories and pages of
 * courses within one category. Both results reach the activity's onSuccess, told apart by state
 * code: 1 for the category array, 2 for a course page. A failure in either call shows the same
 * toast and passes no error to the activity.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.bean.TBTopicCategory;
import com.syrono.cloud.bean.TBTopicCourse;
import com.syrono.cloud.ui.activity.TopicDetailActivity;

public class TopicDetailPresenter extends BasePresenter<TopicDetailActivity> {

    public void getTopicCategory() {
        NetworkApi.createService(ApiService.class).
                getTopicCategory().compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBTopicCategory>>() {
            @Override
            public void onSuccess(BaseResultArr<TBTopicCategory> tbNews) {
                if (getView() != null) {
                    getView().onSuccess(1, tbNews);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().showToast("获取失败");
                }
            }
        }));
    }

    public void getTopicCourse(String topicId, String category_id, int pageNumber) {
        NetworkApi.createService(ApiService.class).
                getTopicCourse(topicId, category_id, 1, pageNumber).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBInfoPagination<TBTopicCourse>>>() {
            @Override
            public void onSuccess(BaseResult<TBInfoPagination<TBTopicCourse>> tbNews) {
                if (getView() != null) {
                    getView().onSuccess(2, tbNews);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (getView() != null) {
                    getView().showToast("获取失败");
                }
            }
        }));
    }


}
