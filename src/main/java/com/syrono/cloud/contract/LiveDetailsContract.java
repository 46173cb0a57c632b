/*
 * Defines the link between a live-details screen and its presenter. ILiveDetailsView receives each
 * result as a type code plus a payload, or as a Throwable, and LiveDetailsPresenter issues the
 * requests. Every presenter method creates a service with NetworkApi.createService, subscribes
 * through a BaseObserver and calls the view only when getView() is non-null. The codes are 1 for
 * course or live details, 2 collect, 3 join study, 4 submit, 5 cancel collect, 10 user info and
 * 100 for a downloaded attachment path. The download writes through a temp file on an IO scheduler
 * before it switches back to the main thread.
 */
package com.syrono.cloud.contract;

import android.util.Log;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.bean.TBLiveDetails;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.inter.DownloadProgressCallBack;
import com.syrono.cloud.utils.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class LiveDetailsContract {


    /**
     * The presenter binds to the raw ILiveDetailsView, so payloads of many result types pass
     * through one onSuccess. The type argument is how an implementation tells them apart.
     */
    public interface ILiveDetailsView<T> extends BaseView {

        void onSuccess(int type, T data);

        void onFail(Throwable e);

    }


    /**
     * This class declares no fields of its own, so each method starts an independent request whose
     * only shared dependency is the view from getView().
     */
    public static class LiveDetailsPresenter extends BasePresenter<ILiveDetailsView> {

        /**
         * Reports under type 1, the same code getCourse uses, but with a TBLiveDetails payload
         * instead of a TBCourseInfo one.
         */
        @Deprecated
        public void details(String token, String courseId, String chapterId) {
            NetworkApi.createService(ApiService.class)
                    .liveDetails(token, courseId, chapterId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBLiveDetails>>() {
                        @Override
                        public void onSuccess(BaseResult<TBLiveDetails> tbLiveBaseResult) {
                            if (getView() != null) {
                                getView().onSuccess(1, tbLiveBaseResult);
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
         * token comes first here but last in the getCourseInfo call. chapterId is always sent,
         * with no fallback when it is empty.
         */
        public void getCourse(String token, String courseId, String chapterId) {
            NetworkApi.createService(ApiService.class)
                    .getCourseInfo(courseId, chapterId, token)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBCourseInfo>>() {
                        @Override
                        public void onSuccess(BaseResult<TBCourseInfo> tbLiveBaseResult) {
                            if (getView() != null) {
                                getView().onSuccess(1, tbLiveBaseResult);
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
         * liveType is forwarded as the third joinCollect argument, and the result is reported as
         * type 2.
         */
        public void joinCollect(String id, String userId, String liveType) {
            NetworkApi.createService(ApiService.class)
                    .joinCollect(id, userId, liveType)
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
         * The caller-supplied map is sent as it is, and the result is reported as type 3.
         */
        public void joinStudy(Map map) {
            NetworkApi.createService(ApiService.class)
                    .joinStudy(
                            map
                    )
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
         * The profile is requested through ApiUser and reported as type 10.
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
         * The caller's map is posted and the result is reported as type 4.
         */
        public void submit(Map map) {
            NetworkApi.createService(ApiService.class)
                    .submit(
                            map
                    )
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
         * Reported as type 5, which sets it apart from joinCollect's type 2.
         */
        public void cancelCollect(String courseId, String personId) {
            NetworkApi.createService(ApiService.class)
                    .cancelCollect(
                            courseId,
                            personId
                    )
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
         * Saves downloadUrl as <attachment cache>/<attachmentId>/<fileName> and delivers the
         * absolute path as type 100. Progress percentages go to downloadProgressCallBack during
         * the copy.
         */
        public void downloadAttachment(String downloadUrl, String attachmentId, String fileName, DownloadProgressCallBack
                downloadProgressCallBack) {

            String fileDir = FileUtil.getCachePath(FileUtil.CachePathType.ATTACHMENT) + File.separatorChar + attachmentId;
            NetworkApi.createService(ApiService.class)
                    .downloadAttachment(downloadUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()) //the download is asynchronous
                    //创建map进行数据指向操作
                    .map(body -> {
                        //写入文件
                        long total = body.contentLength();

                        File file = new File(fileDir);

                        // If this mkdirs fails, the createNewFile call below throws and the chain
                        // ends in onFailure.
                        if (!file.exists()) file.mkdirs();

                        File destFile = new File(fileDir, fileName);
                        // The canonical target must lie strictly inside fileDir, so a name like
                        // "../x" throws and ends in onFailure. The added separator rejects a
                        // sibling directory that only shares a name prefix.
                        if (!destFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                            throw new IOException("Invalid file name: " + fileName);
                        }

                        // A file already holding exactly total bytes is returned at once, without
                        // reading the body.
                        if (destFile.exists() && destFile.length() == total) {
                            return destFile.getAbsolutePath();
                        }

                        // Writing to a .temp sibling keeps a partial download away from the final
                        // name. Any stale temp file is deleted and recreated empty.
                        String tempFilePath = destFile.getAbsolutePath() + ".temp";
                        File tempFile = new File(tempFilePath);
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        tempFile.createNewFile();
                        Log.e("download", "获取到流");

                        try (InputStream is = body.byteStream();
                             FileOutputStream fos = new FileOutputStream(tempFile)) {
                            byte[] buf = new byte[2048];
                            int len = 0;
                            Log.e("download", "开始写入");

                            // As a double, 2048 bytes of an 8192-byte total gives 25.0, reported
                            // as 25.
                            double progress = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                progress += len;

                                // Without a positive total the percentage cannot be computed, so
                                // no progress is reported. Calls happen on the IO thread.
                                if (downloadProgressCallBack != null && total > 0) {
                                    downloadProgressCallBack.onProgress((int) ((progress / total) * 100));
                                }
                            }
                        }

                        // Any existing file under the final name is removed before the rename, so
                        // the fresh download replaces it.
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
                            // -1 tells the progress callback the download failed, but it is sent
                            // only while a view is attached.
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

    }


}
