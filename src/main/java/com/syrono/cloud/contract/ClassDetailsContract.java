/*
 * Turns a class's detail screen into server calls and hands each answer back to one view. Each
 * presenter method builds a service through NetworkApi, lets applySchedulers handle the threads,
 * and forwards the result to the view. On success it calls onSuccess with a number saying which
 * call finished: 1 for details or course, 2 collect, 3 join, 4 submit, 5 cancel collect, 10 user
 * info, 100 download. On failure it calls onFail. The attachment download streams the body to a
 * temporary file on the IO scheduler and checks that the target stays under the attachment cache
 * folder. It reports percent progress to a callback and delivers the final path on the main
 * thread.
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
import com.syrono.cloud.bean.TBClassDetails;
import com.syrono.cloud.bean.TBCourseInfo;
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

public class ClassDetailsContract {

    /**
     * Holds no state of its own; the only thing its methods share is the attached view, read
     * through getView() inside every callback.
     */
    public static class ClassDetailsPresenter extends BasePresenter<IClassDetailsView> {

        /**
         * Loads one class's details with the given token and passes the whole BaseResult, not just
         * its data, to the view under code 1.
         */
        public void getDetails(final String classId, String accessToken) {

            NetworkApi.createService(ApiService.class)
                    .getClassDetails(classId, accessToken)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBClassDetails>>() {
                        @Override
                        public void onSuccess(BaseResult<TBClassDetails> details) {
                            // The view may be gone by the time the response arrives, so each
                            // callback checks getView() and drops the result otherwise.
                            if (getView() != null)
                                getView().onSuccess(1, details);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));

        }

        /**
         * Uses the same code 1 as getDetails, so a view that calls both can tell them apart only
         * by the type of the data it receives.
         */
        public void getCourse(final String courseId, String accessToken) {

            NetworkApi.createService(ApiService.class)
                    .getCourseInfo(courseId, accessToken)
                    .compose(NetworkApi.applySchedulers(
                            new BaseObserver<BaseResult<TBCourseInfo>>() {
                                @Override
                                public void onSuccess(BaseResult<TBCourseInfo> tbCourseInfoBaseResult) {
                                    if (getView() != null)
                                        getView().onSuccess(1, tbCourseInfoBaseResult);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (getView() != null)
                                        getView().onFail(e);
                                }
                            }
                    ));

        }

        /**
         * Adds the course to the user's collection in the given mode and reports code 2;
         * cancelCollect below reports 5 instead, so the view can tell adding from removing.
         */
        public void joinCollect(String courseId, String userId, String mode) {

            NetworkApi.createService(ApiService.class)
                    .joinCollect(courseId, userId, mode)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            if (getView() != null)
                                getView().onSuccess(2, baseResult);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));

        }

        public void cancelCollect(String courseId, String personId) {

            NetworkApi.createService(ApiService.class)
                    .cancelCollect(courseId, personId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            if (getView() != null)
                                getView().onSuccess(5, baseResult);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));

        }

        /**
         * The map goes to the service unchanged, so its keys must already be what the server
         * expects; success arrives as code 3.
         */
        public void joinStudy(Map map) {
            NetworkApi.createService(ApiService.class)
                    .joinStudy(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            if (getView() != null)
                                getView().onSuccess(3, baseResult);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));
        }

        /**
         * Unlike the other calls this one goes through ApiUser rather than ApiService, and it
         * answers with code 10.
         */
        public void userInfo(String accessToken) {
            NetworkApi.createService(ApiUser.class)
                    .getUserInfo(accessToken)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBUserInfo>>() {
                        @Override
                        public void onSuccess(BaseResult<TBUserInfo> tbUserInfoBaseResult) {
                            if (getView() != null)
                                getView().onSuccess(10, tbUserInfoBaseResult);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));
        }

        /**
         * Sends the map as given and reports code 4; ClassEvaluationPresenter.submitLike calls the
         * same service method but answers with its own code.
         */
        public void submit(Map map) {

            NetworkApi.createService(ApiService.class)
                    .submit(map)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            if (getView() != null)
                                getView().onSuccess(4, baseResult);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));

        }

        /**
         * Downloads url into the attachment cache folder, under a sub-folder named trainId, as a
         * file named attacheName. progressCallBack may be null; when set, it gets whole
         * percentages during the copy and -1 on failure. The view gets code 100 with the absolute
         * path, or onFail.
         */
        public void downloadAttachment(String url, final String trainId, final String attacheName, final DownloadProgressCallBack progressCallBack) {

            //下载路径
            final String basePath = FileUtil.getCachePath(FileUtil.CachePathType.ATTACHMENT);
            // Each trainId gets its own folder, so attachments with the same name under different
            // trainIds land in different files.
            final String fullPath = basePath + File.separatorChar + trainId;
            NetworkApi.createService(ApiService.class)

                    .downloadAttachment(url)

                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(body -> {
                        // contentLength() is -1 when the server sends no length. In that case no
                        // progress is reported, and the size check below never matches, so the
                        // file is always fetched again.
                        long tlength = body.contentLength();
                        File path;
                        path = new File(fullPath);
                        File finalFile = new File(fullPath, attacheName);
                        // trainId and attacheName are caller input, so a value such as .. could
                        // point elsewhere. The canonical check throws an IOException, which ends
                        // in onFail, unless the folder lies inside the cache folder and the file
                        // lies inside that folder.
                        if (!isWithin(new File(basePath), path) || !isWithin(path, finalFile))
                            throw new IOException("Invalid attachment path");

                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        // A file already on disk with exactly the announced length counts as done,
                        // and its path is returned without reading the body.
                        if (finalFile.exists() && finalFile.length() == tlength)
                            return finalFile.getAbsolutePath();

                        // Data goes to a .temp file first and is renamed only when the copy
                        // finished, so an interrupted download never leaves a partial file under
                        // the real name.
                        String tempPath = finalFile.getAbsolutePath() + ".temp";
                        File tempFile = new File(tempPath);

                        // A .temp left by an earlier failed try is removed so the new copy starts
                        // from an empty file.
                        if (tempFile.exists())
                            tempFile.delete();

                        tempFile.createNewFile();

                        Log.e("download", "获取到流");
                        try (InputStream in = body.byteStream();
                             FileOutputStream fops = new FileOutputStream(tempFile)) {
                            byte[] b = new byte[1024 * 2];
                            // readLen is a double, so readLen / tlength is a fraction; integer
                            // division would stay 0 until the last byte.
                            double readLen = 0;
                            int len = -1;
                            Log.e("download", "开始写入");
                            while ((len = in.read(b)) != -1) {
                                fops.write(b, 0, len);
                                if (progressCallBack != null && tlength > 0) {
                                    readLen += len;
                                    // Example: with tlength 10000, the first 2048-byte read gives
                                    // readLen 2048 and curr (int) 20.48 = 20, and the last read
                                    // gives 100. The callback runs on the IO thread, not the main
                                    // thread.
                                    int curr = (int) (readLen / tlength * 100);
                                    progressCallBack.onProgress(curr);
                                }
                            }
                        }

                        // The old file is deleted first so renameTo can put the finished temp file
                        // in its place; the result of renameTo is not checked.
                        if (finalFile.exists())
                            finalFile.delete();
                        tempFile.renameTo(finalFile);

                        return finalFile.getAbsolutePath();

                    })
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new BaseObserver<String>() {
                        // observeOn(mainThread) above puts this callback on the main thread, so
                        // the view may touch its widgets directly.
                        @Override
                        public void onSuccess(String path) {
                            if (getView() != null) {
                                Log.e("download", "下载完成---------");
                                getView().onSuccess(100, path);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Log.e("download", "下载错误---------" + e.getMessage());
                            if (getView() != null) {
                                // The -1 progress signal is sent only while a view is attached,
                                // together with onFail.
                                if (progressCallBack != null)
                                    progressCallBack.onProgress(-1);
                                getView().onFail(e);
                            }
                        }
                    });


        }

        /**
         * Compares canonical paths, so .. segments and symbolic links are resolved before the
         * test; it returns true when file is base itself or anywhere below it.
         */
        private static boolean isWithin(File base, File file) throws IOException {
            String baseCanonical = base.getCanonicalPath();
            String fileCanonical = file.getCanonicalPath();
            // The trailing separator keeps a sibling such as /cache/att2 from passing as inside
            // /cache/att.
            String prefix = baseCanonical.endsWith(File.separator) ? baseCanonical : baseCanonical + File.separator;
            return fileCanonical.equals(baseCanonical) || fileCanonical.startsWith(prefix);
        }

    }

    /**
     * Callers pass results of different types through one T, so the type code is what tells the
     * view which request finished and what to cast data to.
     */
    public interface IClassDetailsView<T> extends BaseView {
        void onSuccess(int type, T data);

        void onFail(Throwable e);
    }

}
