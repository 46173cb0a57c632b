/*
 * Issues course-detail requests for LiveCourseDetailActivity and hands each result to the view's
 * onSuccess with a numeric type code, or to onFail with the error. Every request method builds a
 * fresh service with NetworkApi.createService and subscribes through a BaseObserver. Each one
 * delivers only when getView() is non-null, so a response that arrives while no view is attached
 * is dropped. The codes are 1 course info, 2 collect, 3 join study, 4 submit, 5 cancel collect, 6
 * similar courses, 7 chapters, 8 comments, 10 user info and 100 downloaded file path.
 * downloadAttachment sets its own schedulers so the file is written on an IO thread before the
 * path reaches the view.
 */
package com.syrono.cloud.contract;

import android.text.TextUtils;
import android.util.Log;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.bean.TBClassEvaluation;
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.inter.DownloadProgressCallBack;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * The view type is the concrete activity, so results are pushed straight into
 * LiveCourseDetailActivity. This class declares no fields, and each call starts an independent
 * request.
 */
public class LiveCourseDetailPresenter extends BasePresenter<LiveCourseDetailActivity> {

    /**
     * Passes an empty chapter id, which makes the three-argument overload choose the endpoint that
     * sends no chapter.
     */
    public void getCourse(String courseId, String token) {
        getCourse(courseId, "", token);
    }

    public void getCourse(String courseId, String chapterId, String token) {
        ApiService apiService = NetworkApi.createService(ApiService.class);
        Observable<BaseResult<TBCourseInfo>> observable;

        // TextUtils.isEmpty treats both null and "" as empty, so either one selects the
        // two-argument getCourseInfo. Any non-empty chapterId goes to the overload that also sends
        // the chapter.
        if (TextUtils.isEmpty(chapterId)) {
            observable = apiService.getCourseInfo(courseId, token);
        } else {
            observable = apiService.getCourseInfo(courseId, chapterId, token);
        }

        // Both branches share this one observer: success reaches the view as type 1 and failure
        // goes to onFail.
        observable.compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBCourseInfo>>() {
            @Override
            public void onSuccess(BaseResult<TBCourseInfo> tbClassDetailsBaseResult) {
                if (getView() != null) {
                    getView().onSuccess(1, tbClassDetailsBaseResult);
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
     * The caller's mode string is forwarded unchanged, and the raw BaseResult comes back as type
     * 2.
     */
    public void joinCollect(String id, String userId, String mode) {
        NetworkApi.createService(ApiService.class)
                .joinCollect(id, userId, mode)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (getView() != null) {
                            getView().onSuccess(2, baseResult);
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
     * This undoes joinCollect and reports as type 5 rather than 2, so the view can tell the two
     * responses apart.
     */
    public void cancelCollect(String courseId, String personId) {
        NetworkApi.createService(ApiService.class)
                .cancelCollect(courseId, personId)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (getView() != null) {
                            getView().onSuccess(5, baseResult);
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
     * The caller-built map is sent as the request parameters, so the keys are whatever the caller
     * put in. The result comes back as type 3.
     */
    public void joinStudy(Map map) {
        NetworkApi.createService(ApiService.class)
                .joinStudy(map)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (getView() != null) {
                            getView().onSuccess(3, baseResult);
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
     * This request goes through ApiUser rather than ApiService, and the profile arrives as type
     * 10.
     */
    public void userInfo(String token) {
        NetworkApi.createService(ApiUser.class)
                .getUserInfo(token)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBUserInfo>>() {
                    @Override
                    public void onSuccess(BaseResult<TBUserInfo> baseResult) {
                        if (getView() != null) {
                            getView().onSuccess(10, baseResult);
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
     * Posts the caller's map and reports as type 4. Failures go to the same onFail every other
     * request uses, so the error alone does not say which call failed.
     */
    public void submit(Map map) {
        NetworkApi.createService(ApiService.class)
                .submit(map)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (getView() != null) {
                            getView().onSuccess(4, baseResult);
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
     * Saves downloadUrl as <attachment cache>/<courseId>/<fileName> and delivers the absolute path
     * as type 100. Percentages go to downloadProgressCallBack while bytes are copied, and -1 goes
     * to it on failure.
     */
    public void downloadAttachment(String downloadUrl, String courseId, String fileName, DownloadProgressCallBack downloadProgressCallBack) {

        String fileDir = FileUtil.getCachePath(FileUtil.CachePathType.ATTACHMENT) + File.separatorChar + courseId;
        NetworkApi.createService(ApiService.class)
                .downloadAttachment(downloadUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()) //the download is asynchronous
                //创建map进行数据指向操作
                .map(body -> {
                    //写入文件
                    long total = body.contentLength();
                    File file = new File(fileDir);

                    // mkdirs creates any missing parents. If the directory still cannot be
                    // created, createNewFile below throws and the chain ends in onFailure.
                    if (!file.exists()) file.mkdirs();

                    File destFile = new File(fileDir, fileName);
                    // Both paths are compared in canonical form, and the target must sit strictly
                    // inside fileDir. A name such as "../x" fails this check, and the thrown
                    // IOException ends the chain in onFailure. The appended separator stops a
                    // sibling folder whose name merely begins with the same characters from
                    // passing.
                    if (!destFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }

                    // An existing file whose size equals total is reused with no second download.
                    // The body is closed here because this path never reads it.
                    if (destFile.exists() && destFile.length() == total) {
                        body.close();
                        return destFile.getAbsolutePath();
                    }

                    // Bytes go to a .temp sibling first, so a partly written download never sits
                    // under the final name. A temp file left from an earlier attempt is deleted
                    // and recreated empty.
                    String tempFilePath = destFile.getAbsolutePath() + ".temp";
                    File tempFile = new File(tempFilePath);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    tempFile.createNewFile();
                    Log.e("download", "获取到流");

                    // try-with-resources closes both streams even when a read or write throws, and
                    // that exception then reaches onFailure.
                    try (InputStream is = body.byteStream();
                         FileOutputStream fos = new FileOutputStream(tempFile)) {
                        byte[] buf = new byte[2048];
                        int len = 0;
                        Log.e("download", "开始写入");

                        // progress is a double so the division below is floating point: 4096 bytes
                        // of a 10000-byte total gives 40.96, which the cast truncates to 40.
                        double progress = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            progress += len;

                            // The total > 0 guard avoids dividing by zero or a negative length, so
                            // with no usable length no progress is reported at all. The callback
                            // runs on the IO thread, not the main thread.
                            if (downloadProgressCallBack != null && total > 0) {
                                downloadProgressCallBack.onProgress((int) ((progress / total) * 100));
                            }
                        }
                    }

                    // An older file under the final name, such as one whose size did not match
                    // total, is removed so the rename can take its place.
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    tempFile.renameTo(destFile);

                    return destFile.getAbsolutePath();

                })
                .observeOn(AndroidSchedulers.mainThread()) //in the main thread
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        if (getView() != null) {
                            Log.e("download", "下载完成---------");
                            getView().onSuccess(100, responseBody);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The -1 progress signal is sent only when a view is still attached, and
                        // it is sent before onFail.
                        Log.e("download", "下载错误---------" + e.getMessage());
                        if (getView() != null) {
                            if (downloadProgressCallBack != null) {
                                downloadProgressCallBack.onProgress(-1);
                            }
                            getView().onFail(e);
                        }
                    }
                });
    }

    /**
     * Requests one page of courses related to courseId, with pageIndex passed through unchanged.
     * The paginated result arrives as type 6.
     */
    public void getCourseSimilar(String courseId, int pageIndex) {
        NetworkApi.createService(ApiService.class).getCourseSimilar(courseId, pageIndex)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBInfoPagination<TBCourseInfo>>>() {
                    @Override
                    public void onSuccess(BaseResult<TBInfoPagination<TBCourseInfo>> tbClassListBaseResult) {
                        if (getView() != null) {
                            getView().onSuccess(6, tbClassListBaseResult);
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
     * Only courseId is sent with this request. The chapter list comes back as a BaseResultArr and
     * is reported as type 7.
     */
    public void getChapters(String courseId, String token) {
        NetworkApi.createService(ApiService.class).queryClassChapters(courseId)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResultArr<TBChapters>>() {
                    @Override
                    public void onSuccess(BaseResultArr<TBChapters> tbClassChaptersList) {
                        if (getView() != null) {
                            getView().onSuccess(7, tbClassChaptersList);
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

    public void queryComment(String courseId, int pageIndex) {
        // Comments are requested twenty per page for the given pageIndex and reported as type 8.
        NetworkApi.createService(ApiService.class).queryClassComments(courseId, pageIndex, 20)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBClassEvaluation>>() {
                    @Override
                    public void onSuccess(BaseResult<TBClassEvaluation> tbClassEvaluationBaseResult) {
                        if (getView() != null) {
                            getView().onSuccess(8, tbClassEvaluationBaseResult);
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
