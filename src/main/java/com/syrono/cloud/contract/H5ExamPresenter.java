/*
 * Serves an exam page activity with two image steps. zoomSaveBitmap shrinks a picture to a smaller
 * JPEG on disk, and uploadExamCapture sends a file as a multipart form together with the token,
 * exam id and person id. The two are separate calls, so the caller decides whether to shrink first
 * and which file to upload. Upload success reaches the activity as code 2, and failures go through
 * onFail.
 */
package com.syrono.cloud.contract;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.ui.activity.H5Exam_Activity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class H5ExamPresenter extends BasePresenter<H5Exam_Activity> {

    /**
     * Writes a downscaled JPEG copy of oldPath to newPath at quality 80. Returns true once written
     * and false if oldPath cannot be decoded or on an IOException.
     */
    public boolean zoomSaveBitmap(String oldPath, String newPath) {

        final int WIDTH_PIXELS = 1280;
        final int HEIGHT_PIXELS = 720;
        final int QUALITY = 80;

        // First pass: with inJustDecodeBounds set, only the size is read and no pixels are loaded,
        // so bitmap stays null here and outWidth and outHeight carry the dimensions.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(oldPath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1; // Default scale
        // The image is shrunk only when both sides exceed 1280x720. For example, 4000x3000 gives
        // ratios 3 and 4 and the smaller, 3, is used. 1920x1080 gives 1 and 1, so no shrink.
        // 3000x600 fails the height test and stays at 1.
        if (width > WIDTH_PIXELS && height > HEIGHT_PIXELS) {
            int widthRatio = width / WIDTH_PIXELS;
            int heightRatio = height / HEIGHT_PIXELS;
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        inSampleSize = Math.max(inSampleSize, 1);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // The second pass decodes the pixels at the chosen sample size; an unreadable file leaves
        // bitmap null here, and the method returns false.
        bitmap = BitmapFactory.decodeFile(oldPath, options);
        if (bitmap == null) {
            return false;
        }
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(newPath))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            // The bitmap is recycled only on this success path; after an IOException it is left to
            // the garbage collector.
            bitmap.recycle();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void uploadExamCapture(File file, String token, String examId, String personId) {
        // Four form parts go out in this order: the file under field name file with its own file
        // name, then token, examId and personId as plain text fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        List<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        MultipartBody.Part pToken = MultipartBody.Part.createFormData("token", token);
        MultipartBody.Part pExamId = MultipartBody.Part.createFormData("examId", examId);
        MultipartBody.Part pPersonId = MultipartBody.Part.createFormData("personId", personId);
        parts.add(partFile);
        parts.add(pToken);
        parts.add(pExamId);
        parts.add(pPersonId);
        NetworkApi.createService(ApiService.class)
                .uploadExamCapture(parts)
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
}
