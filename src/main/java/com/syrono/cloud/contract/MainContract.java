/*
 * Backs the main screen. MainPresenter loads user info and the server's version data, and also
 * runs device-side jobs: re-uploading cached study progress, comparing version strings,
 * downloading and installing an update package, and copying bundled background images. Network
 * results reach IMainView.onSuccess with type code 1 for user info, 4 for the version check and
 * 100 for a downloaded file path; errors reach onFail. installApk takes the file path that
 * downloadLatestApk delivers with code 100.
 */
package com.syrono.cloud.contract;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.inter.DownloadProgressCallBack;
import com.syrono.cloud.utils.DateUtil;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.StudyProgressUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;

public class MainContract {

    /**
     * Raw T as in the other contracts. The view casts onSuccess data by type code, and for code
     * 100 the data is a String path.
     */
    public interface IMainView<T> extends BaseView {

        void onSuccess(int type, T data);

        void onFail(Throwable error);
    }

    public static class MainPresenter extends BasePresenter<IMainView> {

        public void userInfo(String token) {
            NetworkApi.createService(ApiUser.class)
                    .getUserInfo(token)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBUserInfo>>() {
                        @Override
                        public void onSuccess(BaseResult<TBUserInfo> response) {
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
         * Re-submits study progress that was cached but not yet uploaded. Each pending key has the
         * form videoId|personId|chapterId|courseId, and its cached value has the form
         * startMillis|endMillis|studyState. A record is removed when its value is empty or when
         * the server answers with code 0. On any other reply or failure it stays pending for the
         * next run.
         */
        public void checkUploadCacheVideoProgress(){
            Log.e("学习进度","启动检测");
            StudyProgressUtil studyProgressUtil = new StudyProgressUtil(null);
            Set<String> notUploadKeys = studyProgressUtil.findNotUploadRecord();
            if(!notUploadKeys.isEmpty()){
                String[] keyStrings = notUploadKeys.toArray(new String[0]);
                Log.e("学习进度","检测到存在未提交的学习进度记录：共"+keyStrings.length+"条");
                for(String keyString:keyStrings){
                    // The pipe is escaped because split takes a regular expression; an unescaped |
                    // would match the empty string and split between every character.
                    String[] keyparams = keyString.split("\\|");
                    String videoId = keyparams[0];
                    String personId = keyparams[1];
                    String chapterId = keyparams[2];
                    String courseId = keyparams[3];
                    String progressValue = studyProgressUtil.findCacheProgress(videoId,personId,chapterId,courseId);
                    // An empty cached value means there is nothing to upload, so the pending
                    // marker is dropped without making a request.
                    if(progressValue.isEmpty()){
                        studyProgressUtil.deleteNotUploadRecord(videoId,personId,chapterId,courseId);
                    }else{
                        Log.e("学习进度","记录key = "+keyString);
                        // Parsing errors are caught per key, so one malformed value is skipped and
                        // the loop moves on to the next key.
                        try{
                            String[] progressValueParams = progressValue.split("\\|");
                            int startMillis = Integer.parseInt(progressValueParams[0]);
                            int endMillis = Integer.parseInt(progressValueParams[1]);
                            int studyState = Integer.parseInt(progressValueParams[2]);
                            // A negative start is clamped to 0 before the difference is taken, and
                            // the division truncates to whole seconds. For example, start -1 and
                            // end 5300 give 5; start 2000 and end 2900 give 0.
                            int studyDuration = (endMillis-Math.max(startMillis,0))/1000; //学习时长
                            //如果学习时长小于1s不提交

                            if((endMillis-Math.max(startMillis,0))/1000>=1){
                                // Spans under one second, such as 2000 to 2900, are never sent and
                                // stay pending. A negative start means study type 1 with empty
                                // begin and end times. Otherwise it is type 2, with both times
                                // formatted by DateUtil.millisecondToHms.
                                String beginTime = startMillis<0?"":DateUtil.millisecondToHms(startMillis);
                                String endTime = startMillis<0?"":DateUtil.millisecondToHms(endMillis);
                                int studyType = startMillis<0?1:2;
                                studyProgressUtil.saveStudyLogging(courseId, chapterId, personId, studyType, beginTime, endTime, videoId,
                                        studyDuration,
                                        studyState,
                                        new StudyProgressUtil.APICallback() {
                                            @Override
                                            public void onHandleSuccess(int action, Object o) {
                                                if(((BaseResult) o).getCode()==0){
                                                    studyProgressUtil.deleteNotUploadRecord(videoId,personId,chapterId,courseId);
                                                    // After an accepted upload the cached start and end
                                                    // are reset: to -1 and 0 when the start was
                                                    // negative, otherwise both to endMillis.
                                                    if(startMillis<0){
                                                        studyProgressUtil.setCacheProgress(videoId,personId,chapterId,courseId,-1,0);
                                                    }else{
                                                        studyProgressUtil.setCacheProgress(videoId,personId,chapterId,courseId,endMillis,endMillis);
                                                    }
                                                }
                                            }
                                            // A failed upload changes nothing, so the record stays
                                            // pending for a later run of this method.
                                            @Override
                                            public void onHandleFail(Throwable e, String msg) {

                                            }
                                        });
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

        //比较版本号：netVersion是网络获取的版本号，versionAString是本地版本号
        //  1.表示需要更新（解析出错时也返回1）    0.表示最新版本  -1.表示本地版本更高
        public int isNeedUpgradeVersion(String netVersion){
            try{
                // The local version is a fixed literal, the same string LoginContract sends at
                // login.
                String versionAString = "1.2.8";
                boolean versionBigger = false;
                boolean versionLower = false;
                String[] versionArrayA=versionAString.split("\\.");
                String[] versionArrayB=netVersion.split("\\.");
                int maxLength = Math.max(versionArrayA.length, versionArrayB.length);
                // The loop stops at the first unequal part, so later parts never outweigh earlier
                // ones: netVersion 1.1.99 returns -1 at the second part even though 99 > 8.
                for (int i=0;i<maxLength;i++) {
                    //依次比较版本前中后大小（缺少的部分按0处理）
                    long partA = i<versionArrayA.length?Long.parseLong(versionArrayA[i]):0;
                    long partB = i<versionArrayB.length?Long.parseLong(versionArrayB[i]):0;
                    if(partB>partA){
                        versionBigger = true;
                        break;
                    }else if(partB<partA){
                        versionLower = true;
                        break;
                    }
                }

                if(versionBigger) return 1;
                if(versionLower) return -1;

                return 0;
            }catch (Exception e){
                return 1;
            }
        }

        public void checkVersion(){
            // Asks the server for its version data. The BaseResult<String> reaches the view with
            // type code 4.
            NetworkApi.createService(ApiService.class).getVersionCheck()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<String>>() {
                        @Override
                        public void onSuccess(BaseResult<String> response) {
                            if (getView() != null) {
                                getView().onSuccess(4, response);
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
         * Downloads the package into the APK cache directory under saveApkName and delivers its
         * absolute path with type code 100. The data is written to a .temp file first and renamed
         * when the stream ends. The work runs on the io scheduler and the result is observed on
         * the main thread, but progressCallBack.onProgress is called from the io thread while
         * writing.
         */
        public void downloadLatestApk(String url,String saveApkName,DownloadProgressCallBack progressCallBack){
            String cacheApkPath = FileUtil.getCachePath(FileUtil.CachePathType.APK);
            NetworkApi.createService(ApiService.class)
                    .downloadLatestApk(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(responseBody -> {
                        // When the total is not positive, no progress is reported. A negative
                        // total can never equal a file length, so the cached-file check below
                        // cannot match.
                        long total = responseBody.contentLength();
                        //准备apk路径
                        File apkFile;
                        File cacheDir = new File(cacheApkPath);
                        //判断缓存目录是否存在
                        if(!cacheDir.exists()){
                            cacheDir.mkdirs();
                        }
                        // An existing file of this name whose length equals the reported total is
                        // taken as already downloaded, and its path is returned without reading
                        // the body.
                        apkFile = new File(cacheApkPath, saveApkName);
                        //判断软件是否已经下载(按文件长度判断)
                        if (apkFile.exists() && apkFile.length() == total) {
                            //表示已经下载，直接返回
                            return apkFile.getAbsolutePath();
                        } else {
                            //表示文件不存在 或 文件不完整，先写入临时文件(文件名+.temp)
                            String tempApkName = apkFile.getAbsolutePath() + ".temp";
                            File tempApkFile = new File(tempApkName);
                            // A temp file left over from an earlier attempt is deleted so the new
                            // download starts from an empty file.
                            if (tempApkFile.exists()){
                                tempApkFile.delete();
                            }

                            tempApkFile.createNewFile();
                            Log.e("download", "获取到流");
                            //写入文件，并回调下载进度
                            try (InputStream is = responseBody.byteStream();
                                 FileOutputStream os = new FileOutputStream(tempApkFile)) {
                                int len;
                                //每次缓冲的字节数
                                byte[] buffer = new byte[1024 * 2];
                                // sum is a double so that sum / total is not integer division:
                                // 500000 of 2000000 bytes gives 25, where long division would stay
                                // 0 until the end.
                                double sum = 0;
                                Log.e("download", "开始写入");
                                while ((len = is.read(buffer)) != -1) {
                                    os.write(buffer, 0, len);
                                    sum += len;
                                    int currentProgress = (int) (sum / total * 100);
                                    // 下载中
                                    if (progressCallBack != null && total > 0) {
                                        progressCallBack.onProgress(currentProgress);
                                    }
                                }
                            }

                            //重命名
                            if (apkFile.exists()) {
                                // Only a fully written temp file reaches this rename. An exception
                                // while reading leaves just the .temp file and skips the rename.
                                apkFile.delete();
                            }
                            tempApkFile.renameTo(apkFile);
                            return apkFile.getAbsolutePath();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            if (getView() != null) {
                                Log.e("download", "下载完成---------");
                                getView().onSuccess(100,s);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Log.e("download", "下载错误---------" + e.getMessage());
                            if (getView() != null) {
                                // The progress value -1 signals failure to the listener, but it is
                                // only sent while a view is present.
                                if (progressCallBack != null) {
                                    progressCallBack.onProgress(-1);
                                }
                                getView().onFail(e);
                            }
                        }
                    });
        }
        /**
         * 安装应用
         */
        public void installApk(Context context,String filePath){
            // Any failure, such as no activity able to open the package or a path outside the
            // provider's configured roots, is caught and passed to onFail.
            try {
                File file = new File(filePath);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setFlags runs before addFlags because it replaces every flag; in the reverse
                // order it would erase the URI grants. NEW_TASK allows starting the intent from a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "com.syrono.cloud.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                // Each activity that resolves the install intent is also granted access to the URI
                // explicitly, in addition to the flags set on the intent.
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resInfoList != null)
                    for (ResolveInfo resolveInfo : resInfoList) {
                        if (resolveInfo == null || resolveInfo.activityInfo == null) {
                            continue;
                        }
                        context.grantUriPermission(resolveInfo.activityInfo.packageName, uri
                                , Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    }

                context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        }

        /**
         * Copies each file in the virtualBg assets folder into the app's external virtualBg
         * directory, but only when that directory is missing or empty. A directory holding any
         * file counts as prepared, even one left by a copy that stopped partway.
         */
        public void prepareVirtualBgImg(Context context){
            File filePath = context.getExternalFilesDir("virtualBg");
            if(!filePath.exists()||filePath.list()==null||filePath.list().length==0){
                // The copy runs on a new thread, so the method returns before the files exist.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // An IOException on any file ends the whole loop, so the remaining
                            // assets are not copied in that run.
                            String[] virtualBgImgFiles = context.getAssets().list("virtualBg");
                            for(String filename:virtualBgImgFiles){
                                File imgFile = new File(filePath,filename);
                                try (InputStream assetsImg = context.getAssets().open("virtualBg"+"/"+filename);
                                     OutputStream oss = new FileOutputStream(imgFile)) {
                                    byte[] datas = new byte[1024];
                                    int length = 0;
                                    while((length=assetsImg.read(datas))!=-1){
                                        oss.write(datas,0,length);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        super.run();
                    }
                }.start();

            }
        }
    }
}
