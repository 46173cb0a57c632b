/*
 * Holds the relative endpoint paths that the Retrofit annotations in ApiService and ApiUser refer
 * to, grouped by area: attachments, auth and user, courses, study progress, personal lists,
 * questions, news, home, live, search and exam. The paths carry no leading slash, so Retrofit
 * resolves them under the base URL's own path, which has to end in a slash. Prefixes mix learn_api
 * v1 and v2, cms_api, im_api, sys, auth and openapi. Changing learn_api moves only the paths built
 * from it.
 */
package com.syrono.cloud.api;

import com.ccin.mvplibrary.network.NetworkApi;

/**
 * Has only static final String fields and no methods. Any field used in an annotation must stay a
 * compile-time constant, either a literal or a concatenation of other constants.
 */
public class ApiUrl {

    /**
     * 文件上传
     */
    public static final String URL_UPFILE = "sys/att/doUpload";
    /**
     * ApiService.getCosKey sends a POST here with no parameters; it shares the sys/att prefix with
     * URL_UPFILE.
     */
    public static final String URL_COS_KEY = "sys/att/getQCloudKey";
    /**
     * 用户接口
     */
    public static final String URL_AGREEMENT = "cms_api/home/getBySlug";//协议
    /**
     * Fetched by ApiUser.randomCode as a GET with a single app query key.
     */
    public static final String URL_RANDOM_CODE = "auth/getRandomCode";//生成随机字符串
    public static final String URL_SMS_CODE = "auth/sendSmsCode";//获取短信验证码
    public static final String URL_RESET_PSW = "auth/resetPwd";//忘记密码
    /**
     * Form POST from ApiUser.login carrying username, password, terminal and version.
     */
    public static final String URL_LOGIN = "auth/doLogin";//登录
    public static final String URL_AMEND_PSW = "sys/common/admin/changePwd";//修改密码
    public static final String URL_AMEND_HEAD = "sys/common/admin/updateAvatar";//修改头像
    /**
     * Logout is a POST with no fields, so its body is empty.
     */
    public static final String URL_LOGIN_OUT = "sys/common/admin/logout";//退出登录
    /**
     * Ends in a slash because ApiUser.getUserInfo appends {token}, giving
     * openapi/getUserInfo/{token}. Retrofit fills that placeholder with the URL-encoded token.
     */
    public static final String URL_USERINFO = "openapi/getUserInfo/";//用户信息
    /**
     * 版本检测
     */
    public static final String VERSION_CHECK = "openapi/option/getValue?key=cloud_app";
    /**
     * 课程接口
     */
    ///////////////////////////////////////////////////////////////////////////
    // 公共接口
    ///////////////////////////////////////////////////////////////////////////
    public static final String learn_api = "learn_api/v1";
    /**
     * learn_api is "learn_api/v1", so this becomes "learn_api/v1/course/getCoursePage", under the
     * same prefix as the literal "learn_api/v1/..." paths below.
     */
    public static final String URL_CLASS = learn_api + "/course/getCoursePage";//课程列表
    public static final String URL_CLASS_DETAILS = learn_api + "/course/getCourseDetail";//课程详情
    public static final String URL_CLASS_COMMENTS = learn_api + "/course/getCourseComments";//课程评论
    /**
     * Written out with v2 instead of built from learn_api, so it keeps its version if learn_api
     * changes. Both queryClassChapters overloads use it.
     */
    public static final String URL_CLASS_CHAPTERS = "learn_api/v2/course/getChapters";//课程目录
    public static final String URL_CLASS_EVALUATION_SUBMIT = learn_api + "/course/doComment";//提交课程评论
    public static final String URL_CLASS_JOIN_STUDY = learn_api + "/personal/addStudy";//加入学习
    public static final String URL_CLASS_JOIN_COLLECT = learn_api + "/personal/addFavorite";//加入收藏
    /**
     * Both getCourseInfo overloads share this path; the extra chapterId key is what tells their
     * requests apart.
     */
    public static final String URL_COURSE_INFO = learn_api + "/course/info";//课程信息

    ///////////////////////////////////////////////////////////////////////////
    // 学习进度
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 保存用户当前学习进度
     */
    @Deprecated
    public static final String URL_SAVE_PROGRESS = NetworkApi.mBaseUrl + "learn_api/course/saveProgress";
    /**
     * 根据条件查询播放时长
     */
    public static final String URL_STUDY_PROGRESS_FIND = "learn_api/v1/log/playRateOfChapter";

    ///////////////////////////////////////////////////////////////////////////
    // my 课程
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 个人学分
     */
    public static final String URL_MINE_CREDITS = learn_api + "/personal/getMyCredits";
    /**
     * 个人统计数量
     */
    public static final String URL_MY_COURSE_CREDIT_COUNT = learn_api + "/personal/getCount";//个人课程数
    /**
     * 我的学习
     */
    public static final String URL_MINE_CLASS = learn_api + "/personal/getMyStudy";
    /**
     * Read with personId, mode and pageNumber; the mode key is the same one joinCollect sends.
     */
    public static final String URL_MINE_COLLECT = learn_api + "/personal/getMyFavorite";//我的收藏
    /**
     * cancelCollect calls this as a GET with courseId and personId, not with the id key that
     * addFavorite takes.
     */
    public static final String URL_COLLECT_CANCEL = learn_api + "/personal/deleteFavorite";//取消收藏
    /**
     * 我的课程
     */
    public static final String URL_MY_COURSE = learn_api + "/personal/getMyCourse";

    /**
     * 我的直播
     */
    public static final String URL_MY_LIVE = learn_api + "/personal/getMyLive";

    /**
     * 我的提问
     */
    public static final String URL_MY_QUESTION = "im_api/v1/question/getMyQuestion";//我的问题列表
    /**
     * Sits under im_api rather than learn_api. It is paged by pageNumber and pageSize, with userId
     * as the owner key, the same key getMyQuestion uses.
     */
    public static final String URL_MY_QUESTION_PAGE = "im_api/v1/question/getQuestionPage";//问题翻页

    /**
     * 资讯模块
     */
    public static final String URL_HOME_BANNER = "cms_api/home/getSwiper";
    /**
     * Queried with the same website key as the banner path; URL_HOME_NEWS_PAGE below adds
     * pageNumber.
     */
    public static final String URL_HOME_NEWS = "cms_api/home/getNews";//新闻
    public static final String URL_HOME_NEWS_PAGE = "cms_api/home/getNewsPage";//更多新闻
    public static final String URL_NEWS_DETAILS = "cms_api/home/getDetail";//详情
    public static final String URL_HOME_TAB_ONE = learn_api + "/home/getLivingRank";
    public static final String URL_HOME_TAB_TWO = learn_api + "/home/getViewRank";
    public static final String URL_HOME_TAB_THREE = learn_api + "/home/getStuRank";
    /**
     * Resolves to learn_api/v1/home/getHotCourse. URL_HOME_HOT_COURSE below is a separate
     * learn_api/v2 path, used by getHomeHotCourse.
     */
    public static final String URL_HOME_CLASS_JP = learn_api + "/home/getHotCourse";//课程极品推荐
    /**
     * 直播
     */
    public static final String URL_LIVING_LIST = learn_api + "/live/getLivingLatest";//当前直播
    /**
     * Takes a date string together with the token; the caller sets the date's format.
     */
    public static final String URL_LIVING_BY_DATE = learn_api + "/live/getLivingByDate";//按日期查询直播
    public static final String URL_LIVE_VIDEO_LIST = learn_api + "/live/getLiveVideo";//回看列表
    /**
     * Queried with token, courseId and chapterId, unlike the live paths that take liveId.
     */
    public static final String URL_LIVE_DETAILS = learn_api + "/live/getLiveInfo";//直播详情
    /**
     * Takes liveId, the same key that URL_GETMEETING and the start and pause live paths take.
     */
    public static final String URL_LIVE_LOOK_BACK_DETAILS = learn_api + "/live/getLiveVideoDetail";//回看详情
    public static final String URL_GETMEETING = learn_api + "/live/getLiveNo";// 预播
    /**
     * 课程搜索
     */
    public static final String SEARCH_SYSTEM_CODE = learn_api + "/home/getSearchDict";//系统字段

    /**
     * 培训课程
     */
    public static final String URL_TRAIN_COURSE = "learn_api/v2/course/getCoursePage";
    /**
     * 考试相关
     */
    public static final String URL_UPLOAD_EXAM_CAPTURE = "learn_api/v1/exam/uploadSnapshotPic";

    /**
     * 内训课程
     */
    public static final String URL_INNER_TRAIN = "learn_api/v2/course/getInnerTrainCourse";
    /**
     * 相似课程
     */
    public static final String URL_COURSE_SIMILAR = "learn_api/v2/course/getCourseSimilar";
    /**
     * 开始直播
     */
    public static final String URL_START_LIVE = "learn_api/v1/win/api/doStartLive";
    /**
     * 暂停直播 （推送）
     */
    public static final String URL_PAUSE_LIVE = "learn_api/v1/win/api/doPauseLive";
    /**
     * 记录用户当前学习进度
     */
    public static final String URL_STUDY_LOGGING = "learn_api/v2/log/studyLogging";
    /**
     * 聊天 socket前缀
     */
    public static final String URL_COURSE_SOCKET = "learn_api/v2/course/getImWs";
    /**
     * 首页 主题分类
     */
    public static final String URL_TOPIC_CATEGORY = "learn_api/v2/sp/getSpecialCategories";
    /**
     * 首页 培训课程运营主题列表
     */
    public static final String URL_HOME_TOPIC = "learn_api/v2/home/getSpecialSample";
    /**
     * 首页 培训课程运营主题分类下翻页
     */
    public static final String URL_TOPIC_COURSE = "learn_api/v2/sp/getCoursePage";
    /**
     * 首页 今日直播
     */
    public static final String URL_HOME_TODAY_LIVE = "learn_api/v2/home/getLiveToday";
    /**
     * 首页 极品推荐
     */
    public static final String URL_HOME_HOT_COURSE = "learn_api/v2/home/getHotCourse";
    /**
     * 首页 模块
     */
    public static final String URL_HOME_MODULE = "openapi/fun/getAppFun";

    /**
     * 历史浏览
     */
    public static final String URL_HISTORY_VIEW = "learn_api/v2/course/getMyHistory";
    /**
     * 提交给点赞
     */
    public static final String URL_SUBMIT_GOOD = "learn_api/v2/log/submitGood";
    /**
     * 消息中心
     */
    public static final String URL_MESSAGE = "openapi/msg/getMsg";


}
