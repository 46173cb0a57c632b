/*
 * Presenter behind the settings screen, covering avatar upload, head image change, logout, version
 * check, APK download and install. Network calls report to the view through one onSuccess, told
 * apart by state code: 1 upload, 2 head image change, 3 logout, 4 version check, 100 downloaded
 * file path. Failures go to onFail without a code. The path delivered as state 100 is the input
 * installApk expects.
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
import com.syrono.cloud.bean.TBUpFile;
import com.syrono.cloud.inter.DownloadProgressCallBack;
import com.syrono.cloud.utils.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.MultipartBody;

public class SettingContract {
    public interface ISettingView<T> extends BaseView {
        void onSuccess(int state, T result);
        void onFail(Throwable error);
    }

    public static class SettingPresenter extends BasePresenter<ISettingView>{
        public int isNeedUpgradeVersion(String latestVersion){
            String currentVersion = "1.2.8";
            try{
                String[] currents = currentVersion.split("\\.");
                String[] latests = latestVersion.split("\\.");
                // Comparing the segments as long values rather than as text keeps 1.10 above 1.9.
                for (int i = 0; i < Math.max(currents.length, latests.length); i++) {
                    long current = i < currents.length ? Long.parseLong(currents[i]) : 0;
                    long latest = i < latests.length ? Long.parseLong(latests[i]) : 0;
                    if (latest > current) {
                        return 1;
                    } else if ((latest < current)) {
                        return -1;
                    }
                }
                return 0;
            } catch (Exception e){
                return 1;
            }
        }

        /**
         * All parts in filelist go in one ApiUser.upFile request, and the TBUpFile result reaches
         * the view as state 1. Changing the user's head image is a separate call, AmendHead.
         */
        public void upHead(List<MultipartBody.Part> filelist) {
            NetworkApi.createService(ApiUser.class)
                    .upFile(filelist)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBUpFile>>() {
                        @Override
                        public void onSuccess(BaseResult<TBUpFile> upFileBeans) {
                            if (getView() != null){
                                getView().onSuccess(1, upFileBeans);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().onFail(e);
                            }
                        }
                    }));
        }

        public void AmendHead(String userId, String headimage) {
            NetworkApi.createService(ApiUser.class)
                    .amendHead(userId, headimage)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseBean) {
                            if (getView() != null){
                                getView().onSuccess(2, baseBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().onFail(e);
                            }
                        }
                    }));
        }

        /**
         * Same request as MineContract's loginOut, but reported as state 3 to fit this screen's
         * codes.
         */
        public void loginOut(){
            NetworkApi.createService(ApiUser.class)
                    .loginOut()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            if (getView() != null){
                                getView().onSuccess(3, result);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().onFail(e);
                            }
                        }
                    }));
        }

        public void checkVersion(){
            NetworkApi.createService(ApiService.class)
                    .getVersionCheck()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<String>>() {
                        @Override
                        public void onSuccess(BaseResult<String> result) {
                            if (getView() != null){
                                getView().onSuccess(4, result);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null){
                                getView().onFail(e);
                            }
                        }
                    }));
        }

        /**
         * Downloads url into the APK cache directory as saveApkName and sends the absolute path to
         * the view as state 100. Progress goes to processCallBack as whole percents, and -1 on
         * failure. Data is written to a .temp file beside the target and renamed only after the
         * stream is fully read, so an interrupted download never leaves a partial file under the
         * final name.
         */
        public void downloadLatestApk(String url, final String saveApkName, final DownloadProgressCallBack processCallBack){
            final String savePath = FileUtil.getCachePath(FileUtil.CachePathType.APK);
            NetworkApi.createService(ApiService.class)
                    .downloadLatestApk(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(responseBody -> {
                        // contentLength is -1 when the server sends no length. In that case the
                        // reuse check below cannot match and no progress is reported.
                        long fileSize = responseBody.contentLength();
                        File targetPath = new File(savePath);
                        if (!targetPath.exists()) {
                            targetPath.mkdirs();
                        }
                        File targetApk = new File(savePath, saveApkName);
                        // A file already under the final name with exactly the advertised size is
                        // treated as complete. The body is closed unread and the existing path is
                        // returned, so nothing is downloaded.
                        if (targetApk.exists() && targetApk.length() == fileSize) {
                            responseBody.close();
                            return targetApk.getAbsolutePath();
                        }
                        String downloadTempPath = targetApk.getAbsolutePath() + ".temp";
                        File tempFile = new File(downloadTempPath);
                        // A leftover .temp from an earlier attempt is removed, so writing starts
                        // from an empty file.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        tempFile.createNewFile();

                        Log.e("download", "获取到流");
                        try (InputStream is = responseBody.byteStream();
                             FileOutputStream fos = new FileOutputStream(tempFile)) {
                            byte[] buf = new byte[2048];
                            int len;
                            double sum = 0;
                            Log.e("download", "开始写入");
                            // Reads in 2048-byte chunks. sum is a double, so sum / fileSize is a
                            // fraction: after 1024 of 4096 bytes, 1024 / 4096 * 100 gives 25.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                if (processCallBack != null && fileSize > 0) {
                                    processCallBack.onProgress((int) (sum / fileSize * 100.0));
                                }
                            }
                        }
                        // The old file is deleted only now, once the new copy is complete, because
                        // renameTo may fail when the target exists.
                        if (targetApk.exists()) {
                            targetApk.delete();
                        }
                        tempFile.renameTo(targetApk);
                        return targetApk.getAbsolutePath();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onSuccess(String filepath) {
                            // The path is delivered only while a view is attached; otherwise the
                            // file stays on disk and no one is told.
                            if (getView() != null) {
                                Log.e("download", "下载完成---------");
                                getView().onSuccess(100, filepath);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Log.e("download", "下载错误---------" + e.getMessage());
                            if (getView() != null) {
                                // The -1 progress signal sits inside the same null check as
                                // onFail, so it is sent only while a view is attached.
                                if (processCallBack != null) {
                                    processCallBack.onProgress(-1);
                                }
                                getView().onFail(e);
                            }
                        }
                    });
        }

        // 安装
        public void installApk(Context context, String apkPath) {
            // Opens the system installer for apkPath. Any exception, such as a path the
            // FileProvider does not cover or no activity able to handle the intent, is caught,
            // printed and passed to the view's onFail.
            try {
                File apkFile = new File(apkPath);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
                // setFlags replaces all existing flags, so it must come before the addFlags calls.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

                Uri uriFile;
                if (Build.VERSION.SDK_INT >= 24) {
                    uriFile = FileProvider.getUriForFile(context, "com.syrono.cloud.fileprovider", apkFile);
                } else {
                    uriFile = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(uriFile, "application/vnd.android.package-archive");
                // Every activity that can handle the intent is explicitly granted read, write and
                // prefix access to the Uri, on top of the intent flags.
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resInfoList != null) {
                    for (ResolveInfo i : resInfoList) {
                        if (i == null || i.activityInfo == null) continue;
                        context.grantUriPermission(i.activityInfo.packageName, uriFile, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    }
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        }
    }
}
