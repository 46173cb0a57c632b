/*
 * Pairs the home screen's view callback with a presenter that sends independent ApiService
 * requests for banners, courses, news, tabs, live lists, chapters, modules, topics and hot
 * courses. Each presenter method creates the service, starts one request and passes an observer
 * through NetworkApi.applySchedulers. Every success goes to the single IHomeView.onSuccess tagged
 * with its own integer code from 1 to 12, and every failure goes to onFail. No method waits on
 * another, so the view must branch on the code rather than on the order in which calls were made.
 */
package com.syrono.cloud.contract;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.bean.TBHomeBanner;
import com.syrono.cloud.bean.TBHomeJp;
import com.syrono.cloud.bean.TBHomeNews;
import com.syrono.cloud.bean.TBHomeTab;
import com.syrono.cloud.bean.TBHotCourse;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.bean.TBModule;
import com.syrono.cloud.bean.TBTodayLive;
import com.syrono.cloud.bean.TBTopic;

import java.util.HashMap;

public class HomeContract {

    /**
     * The type parameter lets one view accept every response type; the presenter binds it as
     * Object so that banner, course, tab and live results can all share one callback.
     */
    public interface IHomeView<T> extends BaseView {
        /**
         * code names the request that produced object: 1 banner, 2 class_jp, 3 news, 4 tab_zb, 5
         * tab_rqkc, 6 tab_xxph, 7 getLiving, 8 queryChapters, 9 queryModule, 10 queryTopic, 11
         * queryTodayLive, 12 queryHotCourse. A new request needs a code not already on this list,
         * or the view would treat its result as another type.
         */
        void onSuccess(int code, T object);

        /**
         * Failures carry no code, so all twelve requests report errors through this one method and
         * only the Throwable tells them apart.
         */
        void onFail(Throwable e);
    }

    /**
     * Because the view is typed IHomeView<Object>, each anonymous observer can pass its own
     * BaseResultArr subtype straight to onSuccess without a cast.
     */
    public static class HomePresenter extends BasePresenter<IHomeView<Object>> {

        /*************************首页*************************/
        public void banner(String website) { //获取首页顶部banner图
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // The banner query is sent as a map instead of separate arguments; website comes from
            // the caller and the other three entries are constants, so every banner request asks
            // for width 750 and height 272 with download 0.
            HashMap<String, Object> params = new HashMap<>();
            params.put("website", website);
            params.put("download", 0);
            params.put("width", 750);
            params.put("height", 272);
            // A success reaches the view with code 1; like every callback here, it first checks
            // getView() for null so that a response arriving after the view is detached does not
            // throw.
            apiService.getBannerForSize(params)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBHomeBanner>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBHomeBanner> tbHomeBannerBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(1, tbHomeBannerBaseResultArr);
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
         * Takes no arguments and sends getClass_JP as it is; results arrive with code 2.
         */
        public void class_jp() { //获取首页精品课程
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getClass_JP()
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBHomeJp>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBHomeJp> tbHomeJpBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(2, tbHomeJpBaseResultArr);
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
         * Only website is sent; unlike banner, no size or download values go with this request.
         * Results arrive with code 3.
         */
        public void news(String website) { //获取首页新闻公告信息
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHomeNews(website)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBHomeNews>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBHomeNews> tbHomeNewsBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(3, tbHomeNewsBaseResultArr);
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
         * Results arrive with code 4. This request and the next two return the same TBHomeTab list
         * type, so the code is the only way the view can tell which tab the data belongs to.
         */
        public void tab_zb() { //获取首页tab热点直播
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHomeTAB_One()
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBHomeTab>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBHomeTab> tbHomeTabBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(4, tbHomeTabBaseResultArr);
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
         * Same response type as tab_zb but tagged with code 5; swapping the codes of these three
         * tab methods would put each list in the wrong tab without any type error.
         */
        public void tab_rqkc() { //获取首页tab热点课程
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHomeTab_Two()
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBHomeTab>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBHomeTab> tbHomeTabBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(5, tbHomeTabBaseResultArr);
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
         * Third of the TBHomeTab requests, tagged with code 6.
         */
        public void tab_xxph() { //获取首页tab学习排行
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHomeTAB_Three()
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBHomeTab>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBHomeTab> tbHomeTabBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(6, tbHomeTabBaseResultArr);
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
         * The token is passed straight to getLiving; results arrive with code 7.
         */
        public void getLiving(String token) { //获取直播
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getLiving(token)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBLiving>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBLiving> tbLivingBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(7, tbLivingBaseResultArr);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null) {
                                        getView().onFail(e);
                                    }
                                }
                            }
                    ));
        }

        /**
         * Only id is sent to queryClassChapters; results arrive with code 8, the same TBChapters
         * list type that LiveCataloguePresenter requests.
         */
        public void queryChapters(String id, String token) { //获取课程的播放列表
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.queryClassChapters(id)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBChapters>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBChapters> tbChaptersBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(8, tbChaptersBaseResultArr);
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
         * Results arrive with code 9.
         */
        public void queryModule() { //获取首页模块分类
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHomeModule()
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBModule>>() {

                                @Override
                                public void onSuccess(BaseResultArr<TBModule> tbModuleBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(9, tbModuleBaseResultArr);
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
         * Results arrive with code 10.
         */
        public void queryTopic() { //主题
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHomeTopic()
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResultArr<TBTopic>>() {
                                @Override
                                public void onSuccess(BaseResultArr<TBTopic> tbTopicBaseResultArr) {
                                    if (getView() != null) {
                                        getView().onSuccess(10, tbTopicBaseResultArr);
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
         * Results arrive with code 11.
         */
        public void queryTodayLive() {//今日直播
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHomeTodayLive()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBTodayLive>>() {
                        @Override
                        public void onSuccess(BaseResultArr<TBTodayLive> tbTodayLiveBaseResultArr) {
                            if (getView() != null) {
                                getView().onSuccess(11, tbTodayLiveBaseResultArr);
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
         * Results arrive with code 12, the highest code in use, so a further request would take
         * the next free number.
         */
        public void queryHotCourse() {//热门课程
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHomeHotCourse()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBHotCourse>>() {
                        @Override
                        public void onSuccess(BaseResultArr<TBHotCourse> tbHotCourseBaseResultArr) {
                            if (getView() != null) {
                                getView().onSuccess(12, tbHotCourseBaseResultArr);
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
