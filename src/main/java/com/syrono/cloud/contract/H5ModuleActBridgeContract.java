/*
 * Backs a web-module bridge screen with two steps: the same image shrinking as H5ExamPresenter,
 * and an upload of one file to the ApiUser upFile endpoint. uploadImg sends the file and an app
 * field as multipart parts. It reports a TBUpFile result as code 1, and any failure through
 * onFail. zoomSaveBitmap is a purely local step with no network, and callbacks check that a view
 * is still attached.
 */
package com.syrono.cloud.contract;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBUpFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class H5ModuleActBridgeContract {
    public static class H5ModuleActBridgePresenter extends BasePresenter<IH5ModuleActBridgeView> {
        /**
         * Writes a downscaled JPEG copy of oldPath to newPath at quality 80. Returns true once
         * written and false if oldPath cannot be decoded or on an IOException.
         */
        public boolean zoomSaveBitmap(String oldPath, String newPath) {

            final int WIDTH_PIXELS = 1280;
            final int HEIGHT_PIXELS = 720;
            final int QUALITY = 80;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This decode reads only the image size. A file that can't be decoded makes the second
            // decode below return null, so the method returns false.
            Bitmap bitmap = BitmapFactory.decodeFile(oldPath, options);
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1; // Default scale
            // Integer division rounds down. So 2500x1500 gives ratios 1 and 2 and a sample size of
            // 1, while 2600x1500 gives 2 and 2 and halves both sides.
            if (width > WIDTH_PIXELS && height > HEIGHT_PIXELS) {
                int widthRatio = width / WIDTH_PIXELS;
                int heightRatio = height / HEIGHT_PIXELS;
                inSampleSize = Math.min(widthRatio, heightRatio);
            }
            // Keeps the sample size at least 1 whichever way the branch above went.
            inSampleSize = Math.max(inSampleSize, 1);
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(oldPath, options);
            if (bitmap == null) {
                return false;
            }
            try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(newPath))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, bufferedOutputStream);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                bitmap.recycle();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Sends two parts: the file under field name file with its own name, and app as a text
         * field. The request body reads the file when the request is written, so the file must
         * still exist then.
         */
        public void uploadImg(File file, String app) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            List<MultipartBody.Part> parts = new ArrayList<>();
            MultipartBody.Part partFile = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            MultipartBody.Part pApp = MultipartBody.Part.createFormData("app", app);
            parts.add(partFile);
            parts.add(pApp);
            NetworkApi.createService(ApiUser.class)
                    .upFile(parts)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBUpFile>>() {
                        @Override
                        public void onSuccess(BaseResult<TBUpFile> baseResult) {
                            if (getView() != null)
                                getView().onSuccess(1, baseResult);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null)
                                getView().onFail(e);
                        }
                    }));


        }

    }

    public interface IH5ModuleActBridgeView<T> extends BaseView {
        void onSuccess(int type, T data);

        void onFail(Throwable e);
    }

}
