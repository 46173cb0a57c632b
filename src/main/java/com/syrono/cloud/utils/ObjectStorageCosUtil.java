/*
 * Uploads a captured image file to Tencent COS after fetching temporary credentials from the app's
 * own API. Each call to uploadObjectStorageCapture first requests a key. On a zero result code it
 * creates the COS service once with a session credential provider, or refreshes that provider's
 * values on later calls, and then starts a transfer-manager upload under a per-exam, per-user
 * path. The cosXmlService field is the state shared across calls, and its provider is the inner
 * MySessionCredentialProvider so it can be cast back and updated. Outcomes reach the caller only
 * through the optional result listener.
 */
package com.syrono.cloud.utils;

import android.content.Context;
import android.util.Log;

import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.application.MyApplication;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBCosKey;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ObjectStorageCosUtil {

    /**
     * Created lazily on the first successful key fetch and reused afterwards. It must hold a
     * MySessionCredentialProvider, because later uploads cast its provider to that type to push
     * new keys.
     */
    public CosXmlService cosXmlService ;

    /**
     * Builds a service bound to the fixed region over HTTPS; it is called only while cosXmlService
     * is still null.
     */
    private CosXmlService initCosService(Context context, MySessionCredentialProvider credentialProvider) {

        String region = "ap-chengdu";

        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                .builder();

        return new CosXmlService(context, cosXmlServiceConfig, credentialProvider);

    }

    /**
     * Fetching the key is asynchronous, so this returns before any upload starts. Listener may be
     * null, in which case failures are only printed.
     */
    public void uploadObjectStorageCapture(File file,String ysfyExamId,CosXmlResultListener Listener){

        NetworkApi.createService(ApiService.class)
                .getCosKey()
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBCosKey>>(){

                    @Override
                    public void onSuccess(BaseResult<TBCosKey> baseTBCosKeyResult) {
                        int code =  baseTBCosKeyResult.getCode();
                        // Any nonzero code skips the upload and, if a listener exists, is reported
                        // as a service exception carrying that code.
                        if (code == 0){
                            TBCosKey tbCosKey = baseTBCosKeyResult.getData();

                            String SecretId = tbCosKey.getSecretId();
                            String SecretKey = tbCosKey.getSecretKey();
                            String SessionToken = tbCosKey.getSessionToken();
                            long startTime = System.currentTimeMillis()/1000;//有效起始时间
                            // Times are in seconds: a start of 1000 gives an expiry of 1000 + 1740
                            // = 2740, a 29-minute window for the session credentials.
                            long expiredTime = startTime+29*60 ;//有效截止时间
                            // The first upload constructs the service with these keys. Later
                            // uploads keep the same service and overwrite the provider's fields
                            // instead, so fetchNewCredentials returns the newest key.
                            if (cosXmlService==null){
                                cosXmlService = initCosService(MyApplication.getContext(),
                                        new MySessionCredentialProvider(SecretId,SecretKey,SessionToken,expiredTime,startTime));
                            }
                            else {
                                ((MySessionCredentialProvider)cosXmlService.getCredentialProvider()).update(SecretId,SecretKey,SessionToken,expiredTime,startTime);
                            }

                            TransferConfig transferConfig = new TransferConfig.Builder().build();
                            // A new manager wraps the shared service on every upload.
                            TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

                            Date now = new Date();
                            // A missing userId comes back as the string "null" and goes into the
                            // path as that text.
                            String userId = SharedpreferencesUtil.getUserInfo_Single(MyApplication.getContext(),"userId");
                            String day = new SimpleDateFormat("yyyyMMdd").format(now);
                            String fileName = now.getTime()+".jpg";

                            String bucket = "BUCKET_NAME-APPID"; // 存储桶，格式：BucketName-APPID

                            // The object key has the form exam/<yyyyMMdd of now>/<exam id>/<user
                            // id>/<epoch millis>.jpg, with the day and the file name both taken
                            // from the same Date.
                            String cosPath = "exam/" + day + "/"+ysfyExamId+"/"+userId+"/"+fileName;

                            String srcPath = file.getAbsolutePath();

                            String uploadId = null; // 若存在初始化分块上传的 UploadId，则赋值对应的 uploadId 值用于续传，否则，赋值 null

                            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);

                            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                                @Override
                                public void onProgress(long progress, long max) {
                                    // The cast makes this floating-point division, so progress 512
                                    // of max 1024 logs 50.0; a max of 0 gives NaN or Infinity
                                    // rather than an exception.
                                    float v = (float) progress / max;
                                    Log.e("upload","onProgress = "+v*100);
                                }
                            });

                            // Default listener that only prints failures; the client exception is
                            // checked first, and the service exception is printed otherwise.
                            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;

                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                    if (exception != null) {
                                        exception.printStackTrace();
                                    } else {
                                        serviceException.printStackTrace();
                                    }
                                }
                            });

                            // Set after the default listener, so when a caller supplies one it is
                            // the listener the task holds, and the default applies only when none
                            // is given.
                            if (Listener!=null){
                                cosxmlUploadTask.setCosXmlResultListener(Listener);
                            }

                            cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
                                @Override
                                public void onStateChanged(TransferState state) {

                                }
                            });

                        }
                        else if (Listener!=null){
                            // Request and client exception are null here because no COS request
                            // was made.
                            Listener.onFail(null, null, new CosXmlServiceException("getCosKey code = " + code));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        if (Listener!=null){
                            // Network or parse failures of the key request are wrapped as a client
                            // exception.
                            Listener.onFail(null, new CosXmlClientException(e), null);
                        }
                    }
                }));

    }

    /**
     * Supplies session credentials from values held in its fields; update rewrites them so the
     * same provider serves fresh keys on later uploads.
     */
    class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

        /**
         * These initial values are always replaced by the constructor before the provider is used.
         */
        String tmpSecretId = "SECRETID";
        String tmpSecretKey = "SECRETKEY";
        String sessionToken = "SESSIONTOKEN";
        long expiredTime = 1556183496;
        long startTime = 1556182000;

        public MySessionCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken, long expiredTime, long startTime){
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
            this.expiredTime = expiredTime;
            this.startTime = startTime;
        }

        public void update(String tmpSecretId, String tmpSecretKey, String sessionToken, long expiredTime, long startTime){
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
            this.expiredTime = expiredTime;
            this.startTime = startTime;

        }

        /**
         * SessionQCloudCredentials takes the start time before the expiry, the reverse of the
         * parameter order in this class's constructor and update.
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // 使用最近一次获取的临时密钥
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
        }

    }

}
