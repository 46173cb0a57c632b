/*
 * Declares the Retrofit service methods the app uses for courses, chapters, study progress, live
 * sessions, personal lists, news, search and home-screen content. Retrofit builds an
 * implementation from these annotations. Each call takes an ApiUrl path relative to the base URL
 * of the Retrofit instance and adds the annotated parameters as query keys, form fields or
 * multipart parts. It returns an RxJava Observable carrying the decoded BaseResult or
 * BaseResultArr wrapper. The interface holds no state; identity travels in each call as a token,
 * personId, userId or studentId argument. Only the two @Url download methods take a full address
 * instead of an ApiUrl constant.
 */
package com.syrono.cloud.api;

import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.bean.TBClass;
import com.syrono.cloud.bean.TBClassDetails;
import com.syrono.cloud.bean.TBClassEvaluation;
import com.syrono.cloud.bean.TBCosKey;
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.bean.TBHistoryView;
import com.syrono.cloud.bean.TBHomeBanner;
import com.syrono.cloud.bean.TBHomeJp;
import com.syrono.cloud.bean.TBHomeNews;
import com.syrono.cloud.bean.TBHomeNewsPage;
import com.syrono.cloud.bean.TBHomeTab;
import com.syrono.cloud.bean.TBHotCourse;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.bean.TBLiveDetails;
import com.syrono.cloud.bean.TBLiveVideo;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.bean.TBLookDetails;
import com.syrono.cloud.bean.TBMeeting;
import com.syrono.cloud.bean.TBMineClass;
import com.syrono.cloud.bean.TBMineCollectInfo;
import com.syrono.cloud.bean.TBMineCourse;
import com.syrono.cloud.bean.TBMineCredits;
import com.syrono.cloud.bean.TBMineLivePageChapter;
import com.syrono.cloud.bean.TBMineQuestionPage;
import com.syrono.cloud.bean.TBModule;
import com.syrono.cloud.bean.TBMsgCenter;
import com.syrono.cloud.bean.TBNewsDetails;
import com.syrono.cloud.bean.TBQuestion;
import com.syrono.cloud.bean.TBSearchCourse;
import com.syrono.cloud.bean.TBSearchSystemCodeGroup;
import com.syrono.cloud.bean.TBStudyProgressBean;
import com.syrono.cloud.bean.TBTodayLive;
import com.syrono.cloud.bean.TBTopic;
import com.syrono.cloud.bean.TBTopicCategory;
import com.syrono.cloud.bean.TBTopicCourse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @Streaming
    @GET
    Observable<ResponseBody> downloadAttachment(@Url String url);

    /**
     * 下载最新安装包
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadLatestApk(@Url String url);

    /**
     * 版本检测
     */
    @GET(ApiUrl.VERSION_CHECK)
    Observable<BaseResult<String>> getVersionCheck();

    @POST(ApiUrl.URL_COS_KEY)
    Observable<BaseResult<TBCosKey>> getCosKey();

    /**
     * Posts to learn_api/v1/course/doComment as a form. Each map entry becomes one form field
     * named by its key, with the value written through its toString. No field names are fixed
     * here, so the caller decides which keys the server receives. Retrofit rejects a null map, a
     * null key or a null value with an IllegalArgumentException, so empty entries have to be
     * removed before the call. The raw BaseResult type leaves the payload untyped, and only the
     * wrapper fields are typed.
     */
    @FormUrlEncoded
    @POST(ApiUrl.URL_CLASS_EVALUATION_SUBMIT)
    Observable<BaseResult> submit(@FieldMap Map<String, Object> params);

    /**
     * 课程详情
     */
    @GET(ApiUrl.URL_CLASS_DETAILS)
    Observable<BaseResult<TBClassDetails>> getClassDetails(@Query("id") String id, @Query("token") String token);

    /**
     * 课程讨论
     */
    @GET(ApiUrl.URL_CLASS_COMMENTS)
    Observable<BaseResult<TBClassEvaluation>> queryClassComments(@Query("id") String courseId,
                                                                 @Query("pageNumber") int pageNumber,
                                                                 @Query("pageSize") int pageSize);

    /**
     * 课程目录
     */
    @GET(ApiUrl.URL_CLASS_CHAPTERS)
    Observable<BaseResultArr<TBChapters>> queryClassChapters(@Query("id") String id);

    @GET(ApiUrl.URL_CLASS_CHAPTERS)
    Observable<BaseResultArr<TBChapters>> queryClassChapters(@Query("id") String id,
                                                             @Query("personId") String personId);

    /**
     * 课程信息(课程信息、教师信息、学时信息)
     */
    @GET(ApiUrl.URL_COURSE_INFO)
    Observable<BaseResult<TBCourseInfo>> getCourseInfo(@Query("courseId") String courseId, @Query("token") String token);

    /**
     * Adds chapterId between courseId and token on the learn_api/v1/course/info path. Retrofit
     * keeps parameter order, so courseId 5, chapterId 9 and token t are sent as
     * courseId=5&chapterId=9&token=t. With chapterId null the key is left out, and the request
     * matches the two-argument overload. getStudyProgress and saveStudyLogging below take the same
     * courseId and chapterId pair.
     */
    @GET(ApiUrl.URL_COURSE_INFO)
    Observable<BaseResult<TBCourseInfo>> getCourseInfo(@Query("courseId") String courseId,
                                                       @Query("chapterId") String chapterId,
                                                       @Query("token") String token);

    /**
     * 当前章节播放时长
     */
    @GET(ApiUrl.URL_STUDY_PROGRESS_FIND)
    Observable<BaseResult<TBStudyProgressBean>> getStudyProgress(@Query("courseId") String courseId,
                                                                 @Query("chapterId") String chapterId,
                                                                 @Query("studentId") String studentId,
                                                                 @Query("studyType") int studyType,
                                                                 @Query("videoId") String videoId);


    /**
     * 提交给点赞
     */
    @POST(ApiUrl.URL_SUBMIT_GOOD)
    Observable<BaseResult<String>> submitGood(@Query("personId") String personId,
                                              @Query("chapterId") String chapterId,
                                              @Query("goodNum") int goodNum);

    /**
     * 加入收藏
     */
    @GET(ApiUrl.URL_CLASS_JOIN_COLLECT)
    Observable<BaseResult> joinCollect(@Query("id") String id, @Query("personId") String personId, @Query("mode") String mode);

    /**
     * 加入学习
     */
    @GET(ApiUrl.URL_CLASS_JOIN_STUDY)
    Observable<BaseResult> joinStudy(@QueryMap Map<String, String> params);

    /**
     * 课程列表
     */
    @GET(ApiUrl.URL_CLASS)
    Observable<BaseResult<TBClass>> queryClassPage(@Query("type") String type,
                                                   @Query("pageNumber") int pageNumber,
                                                   @Query("pageSize") int pageSize);

    /**
     * 我的课程
     */
    @GET(ApiUrl.URL_MY_COURSE)
    Observable<BaseResult<TBMineCourse>> queryMineCourse(@Query("personId") String personId,
                                                         @Query("state") int state,
                                                         @Query("pageNumber") int pageNumber);

    /**
     * 我的直播
     */
    @GET(ApiUrl.URL_MY_LIVE)
    Observable<BaseResult<TBMineLivePageChapter>> queryMineLive(@Query("personId") String personId,
                                                                @Query("liveState") int liveState,
                                                                @Query("pageNumber") int pageNumber);

    /**
     * 我的学分
     */
    @GET(ApiUrl.URL_MINE_CREDITS)
    Observable<BaseResult<TBMineCredits>> queryMineCredits(@Query("personId") String personId,
                                                           @Query("year") String year);

    /**
     * 我的提问
     */
    @GET(ApiUrl.URL_MY_QUESTION)
    Observable<BaseResultArr<TBQuestion>> queryMineQuestion(@Query("userId") String userId,
                                                            @Query("groupId") String groupId);

    /**
     * 问题翻页
     */
    @GET(ApiUrl.URL_MY_QUESTION_PAGE)
    Observable<BaseResult<TBMineQuestionPage>> queryMineQuestionPage(@Query("userId") String userId,
                                                                     @Query("pageNumber") int pageNumber,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 我的学习
     */
    @GET(ApiUrl.URL_MINE_CLASS)
    Observable<BaseResultArr<TBMineClass>> queryMineClass(@Query("personId") String personId, @Query("state") int state);

    /**
     * 个人收藏
     */
    @GET(ApiUrl.URL_MINE_COLLECT)
    Observable<BaseResult<TBMineCollectInfo>> queryMineCollect(@Query("personId") String personId,
                                                               @Query("mode") String mode,
                                                               @Query("pageNumber") int pageNumber);

    /**
     * Removes a favourite through a GET on learn_api/v1/personal/deleteFavorite. The course goes
     * under the key courseId, whereas joinCollect sends its identifier under id together with a
     * mode. The two calls are therefore not symmetric, and each key must be kept exactly as
     * written. No mode is sent here, so the request names only the course and the person.
     */
    @GET(ApiUrl.URL_COLLECT_CANCEL)
    Observable<BaseResult> cancelCollect(@Query("courseId") String courseId, @Query("personId") String personId);

    /**
     * 个人统计数量
     */
    @GET(ApiUrl.URL_MY_COURSE_CREDIT_COUNT)
    Observable<BaseResult<Object>> getPersonalCount(@Query("personId") String personId);

    /**
     * 资讯首页轮播图
     */
    @GET(ApiUrl.URL_HOME_BANNER)
    Observable<BaseResultArr<TBHomeBanner>> getBanner(@Query("website") String website);

    /**
     * 资讯首页轮播图，查询参数由调用方传入
     *
     * @param params map
     * @return Observable<Data>
     */
    @GET(ApiUrl.URL_HOME_BANNER)
    Observable<BaseResultArr<TBHomeBanner>> getBannerForSize(@QueryMap HashMap<String, Object> params);

    /**
     * 资讯首页新闻
     */
    @GET(ApiUrl.URL_HOME_NEWS)
    Observable<BaseResultArr<TBHomeNews>> getHomeNews(@Query("website") String website);

    /**
     * 资讯首页更多新闻
     */
    @GET(ApiUrl.URL_HOME_NEWS_PAGE)
    Observable<BaseResult<TBHomeNewsPage>> getHomeNewsPage(@Query("website") String website,
                                                           @Query("pageNumber") int pageNumber);

    /**
     * 资讯详情
     */
    @GET(ApiUrl.URL_NEWS_DETAILS)
    Observable<BaseResult<TBNewsDetails>> getNewsDetails(@Query("id") String id);

    /**
     * 首页Tab
     */
    @GET(ApiUrl.URL_HOME_TAB_ONE)
    Observable<BaseResultArr<TBHomeTab>> getHomeTAB_One();

    /**
     * The three tab calls take no arguments and differ only in path: ONE asks getLivingRank, TWO
     * getViewRank and THREE getStuRank, all under learn_api/v1/home. Their method names differ in
     * case (Tab_Two against TAB_One and TAB_Three), so callers must match them exactly.
     */
    @GET(ApiUrl.URL_HOME_TAB_TWO)
    Observable<BaseResultArr<TBHomeTab>> getHomeTab_Two();

    /**
     * Like the other two tab calls, it sends no query at all: no token, personId or paging keys,
     * so the list is fetched in a single request. getClass_JP, getHomeTodayLive and getHomeModule
     * below are also parameterless GETs.
     */
    @GET(ApiUrl.URL_HOME_TAB_THREE)
    Observable<BaseResultArr<TBHomeTab>> getHomeTAB_Three();

    /**
     * 首页 极品推荐
     */
    @GET(ApiUrl.URL_HOME_CLASS_JP)
    Observable<BaseResultArr<TBHomeJp>> getClass_JP();

    /**
     * 最新直播
     */
    @GET(ApiUrl.URL_LIVING_LIST)
    Observable<BaseResultArr<TBLiving>> getLiving(@Query("token") String token);

    /**
     * 直播根据时间
     */
    @GET(ApiUrl.URL_LIVING_BY_DATE)
    Observable<BaseResultArr<TBLiving>> getLivingByDate(@Query("token") String token, @Query("date") String date);

    /**
     * 直播详情
     */
    @GET(ApiUrl.URL_LIVE_DETAILS)
    Observable<BaseResult<TBLiveDetails>> liveDetails(@Query("token") String token,
                                                      @Query("courseId") String courseId,
                                                      @Query("chapterId") String chapterId);

    /**
     * The argument named id is sent under the key liveId and resolves to
     * learn_api/v1/live/getLiveNo. liveLookDetails uses the same key for a different path.
     */
    @GET(ApiUrl.URL_GETMEETING)
    Observable<BaseResult<TBMeeting>> getmeeting(@Query("liveId") String id);

    /**
     * 回看列表
     */
    @GET(ApiUrl.URL_LIVE_VIDEO_LIST)
    Observable<BaseResult<TBLiveVideo>> liveList(@Query("pageNumber") int pageNumber,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("token") String token);

    /**
     * 回看详情
     */
    @GET(ApiUrl.URL_LIVE_LOOK_BACK_DETAILS)
    Observable<BaseResultArr<TBLookDetails>> liveLookDetails(@Query("liveId") String liveId);

    /**
     * 首页搜索三个搜索条件（培训形式、课程类型、课程分类）
     */
    @GET(ApiUrl.SEARCH_SYSTEM_CODE)
    Observable<BaseResult<TBSearchSystemCodeGroup>> getSearchSystemCode();

    /**
     * 培训课程
     */
    @GET(ApiUrl.URL_TRAIN_COURSE)
    Observable<BaseResult<TBInfoPagination<TBSearchCourse>>> searchCourse(@Query("mode") String mode,
                                                                          @Query("token") String token,
                                                                          @Query("type") String type,
                                                                          @Query("courseType") String courseType,
                                                                          @Query("classify") String classify,
                                                                          @Query("title") String title,
                                                                          @Query("pageNumber") int pageNumber);

    /**
     * 考试场景下上传截屏信息
     */
    @Multipart
    @POST(ApiUrl.URL_UPLOAD_EXAM_CAPTURE)
    Observable<BaseResult> uploadExamCapture(@Part List<MultipartBody.Part> files);

    /**
     * 内训课
     */
    @GET(ApiUrl.URL_INNER_TRAIN)
    Observable<BaseResult<TBInfoPagination<TBCourseInfo>>> getInnerTrain(@Query("personId") String personId,
                                                                         @Query("pageNumber") int pageNumber,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 相似课程
     */
    @GET(ApiUrl.URL_COURSE_SIMILAR)
    Observable<BaseResult<TBInfoPagination<TBCourseInfo>>> getCourseSimilar(@Query("id") String id, @Query("pageNumber") int pageNumber);

    /**
     * 开始直播
     */
    @GET(ApiUrl.URL_START_LIVE)
    Observable<BaseResult<Object>> startLive(@Query("token") String token, @Query("liveId") String liveId);

    /**
     * 暂停直播
     */
    @GET(ApiUrl.URL_PAUSE_LIVE)
    Observable<BaseResult<Object>> pauseLive(@Query("token") String token, @Query("liveId") String liveId);

    /**
     * 保存用户当前学习进度
     */
    @GET(ApiUrl.URL_STUDY_LOGGING)
    Observable<BaseResult<Object>> saveStudyLogging(@Query("courseId") String courseId,
                                                    @Query("chapterId") String chapterId,
                                                    @Query("studentId") String studentId,
                                                    @Query("studyType") int studyType,
                                                    @Query("beginTime") String beginTime,
                                                    @Query("endTime") String endTime,
                                                    @Query("videoId") String videoId,
                                                    @Query("duration") int duration,
                                                    @Query("studyState") int studyState,
                                                    @Query("terminal") String terminal);

    /**
     * im socket
     */
    @GET(ApiUrl.URL_COURSE_SOCKET)
    Observable<BaseResult<String>> getSocketPrefix();

    /**
     * 首页 培训课程运营主题
     */
    @GET(ApiUrl.URL_HOME_TOPIC)
    Observable<BaseResultArr<TBTopic>> getHomeTopic();

    /**
     * 首页 今日直播
     */
    @GET(ApiUrl.URL_HOME_TODAY_LIVE)
    Observable<BaseResultArr<TBTodayLive>> getHomeTodayLive();

    /**
     * 首页 极品推荐
     */
    @POST(ApiUrl.URL_HOME_HOT_COURSE)
    Observable<BaseResultArr<TBHotCourse>> getHomeHotCourse();

    /**
     * 首页 所有模块
     */
    @GET(ApiUrl.URL_HOME_MODULE)
    Observable<BaseResultArr<TBModule>> getHomeModule();

    /**
     * 首页 策划运营主题分类
     */
    @POST(ApiUrl.URL_TOPIC_CATEGORY)
    Observable<BaseResultArr<TBTopicCategory>> getTopicCategory();

    /**
     * 消息中心
     */
    @GET(ApiUrl.URL_MESSAGE)
    Observable<BaseResult<TBMsgCenter>> getMessageCenter(@Query("personId") String userId,
                                                         @Query("pageNumber") int pageNumber,
                                                         @Query("msgType") String msgType);

    /**
     * 首页 策划运营主题课程
     */
    @POST(ApiUrl.URL_TOPIC_COURSE)
    Observable<BaseResult<TBInfoPagination<TBTopicCourse>>> getTopicCourse(@Query("specialId") String specialId,
                                                               @Query("category") String category,
                                                               @Query("type") int type,
                                                               @Query("pageNumber") int pageNumber);

    /**
     * 首页 培训课程
     */
    @GET(ApiUrl.URL_TRAIN_COURSE)
    Observable<BaseResult<TBInfoPagination<TBSearchCourse>>> getTrainCourse(@Query("mode") int mode,
                                                                            @Query("token") String token,
                                                                            @Query("type") int type,
                                                                            @Query("pageNumber") int pageNumber);

    /**
     * 我的收藏 历史浏览
     */
    @GET(ApiUrl.URL_HISTORY_VIEW)
    Observable<BaseResult<TBInfoPagination<TBHistoryView>>> getHistoryView(@Query("personId") String personId,
                                                                           @Query("pageNumber") int pageNumber,
                                                                           @Query("pageSize") int pageSize);

}
