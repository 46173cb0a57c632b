/*
 * Shows a camera preview, takes one photo on request, shrinks and saves it as a JPEG named after
 * the test id in the image cache directory, and returns that file's path to the caller. initData
 * attaches and starts the camera view only after a 300 ms delay, so the lifecycle callbacks and
 * the capture method all skip the view while it is still null. The capture callback decodes,
 * compresses and writes the image on an IO thread, then sets the result and finishes the activity
 * on the main thread. A camera permission denial, whether reported by the view's listener or by
 * the permission result, opens one warning dialog guarded by a flag.
 */
package com.syrono.cloud.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.camerakit.CameraKitView;
import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.utils.BitmapUtil;
import com.syrono.cloud.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 在线答卷拍照
 */

public class H5ExamCapture_Activity extends MvpActivity implements View.OnClickListener, BaseView {

    /**
     * Read from the launching intent and used as the photo's file name; if the extra is missing,
     * string concatenation makes the name "null.jpg".
     */
    private String testId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_exam_capture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        testId = getIntent().getStringExtra("testId");
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        View view = findViewById(R.id.exam_capture_take);
        view.setOnClickListener(this);
        // Because the view is found 300 ms after initData, the activity's own onStart and onResume
        // have already run with a null field, so the view's onStart and onResume are called here
        // directly.
        view.postDelayed(() -> {
            cameraKitView = findViewById(R.id.camera_capture);
            cameraKitView.setPermissionsListener(new CameraKitView.PermissionsListener() {
                @Override
                public void onPermissionsSuccess() {
                    Log.e(tag,"onPermissionsSuccess");
                }

                @Override
                public void onPermissionsFailure() {
                    showWaringDialog();
                }
            });
            cameraKitView.onStart();
            cameraKitView.onResume();
        }, 300);
    }

    String tag = "camera";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
            case R.id.exam_capture_take:
                cameraCapture();
                break;
        }
    }

    /**
     * Stays null until the delayed runnable runs; every use checks for null first, so a tap on the
     * capture button before then does nothing.
     */
    CameraKitView cameraKitView;

    @Override
    protected void onStart() {
        super.onStart();
        if (cameraKitView != null)
            cameraKitView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraKitView != null)
            cameraKitView.onResume();
    }

    @Override
    protected void onPause() {
        // The camera view is paused and stopped before the superclass call, the reverse of onStart
        // and onResume, which call the superclass first.
        if (cameraKitView != null)
            cameraKitView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (cameraKitView != null)
            cameraKitView.onStop();
        super.onStop();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void onDestroy() {
        if (cameraKitView != null)
            cameraKitView.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 99107 is handled. If any entry is denied, the warning dialog shows and
        // the results are not passed on. An empty grantResults array counts as granted and is
        // forwarded to the camera view.
        if (99107 == requestCode) {
            boolean hasError = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    hasError = true;
                    showWaringDialog();
                    break;
                }
            }
            if (!hasError) {
                if (cameraKitView != null)
                    cameraKitView.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void cameraCapture() {
        if (cameraKitView == null) return;
        // The callback receives the captured frame as encoded bytes in imageData.
        cameraKitView.captureImage((cameraKitView, imageData) -> {
            // The path is the image cache directory plus a separator plus testId plus ".jpg", for
            // example "<cache>/t1.jpg" for testId "t1". Capturing again for the same test
            // overwrites that file.
            String path = FileUtil.getCachePath(FileUtil.CachePathType.IMG) + File.separator + testId + ".jpg";
            // The work runs on the io scheduler and is observed on the main thread. The stream
            // never emits an item; it ends only with onComplete or onError, so onNext stays empty.
            Observable.<String>create(emitter -> {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                bitmap = BitmapUtil.compressBitmapSize(bitmap, 240);
                byte[] bytes = BitmapUtil.bitmap2Bytes(bitmap);
                // The limit is 30 * 1024 = 30720 bytes. A 50000-byte image is passed through
                // quality compression, while a 20000-byte image is written unchanged.
                if (bytes.length > 30 * 1024) {
                    bytes = BitmapUtil.compressBitmapQuality(bytes);
                }
                //bytes 转file
                File file = new File(path);
                // Try-with-resources closes the stream. On an IOException the error is emitted and
                // the method returns, so onComplete is not called as well.
                try (FileOutputStream fos = new FileOutputStream(file.getPath())) {
                    fos.write(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                    return;
                }
                emitter.onComplete();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The activity stays open after a failure, so the user can tap the
                            // capture button again.
                            showToast("拍照发生了些问题。");
                        }

                        @Override
                        public void onComplete() {
                            // The path goes back under the "path" extra with RESULT_OK, which is
                            // the key the identity-confirmation screen reads for request code 112.
                            Intent intent = new Intent();
                            intent.putExtra("path", path);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        });
    }


    /**
     * Prevents stacked dialogs when the permission listener and onRequestPermissionsResult both
     * report a denial.
     */
    boolean isShowingWaringDialog = false;

    final void showWaringDialog() {
        if (isShowingWaringDialog) return;
        isShowingWaringDialog = true;
        new AlertDialog.Builder(this)
                .setTitle("警告！")
                .setMessage("请前往设置->应用->" + getString(R.string.app_name) + "->权限中打开摄像头权限，否则功能无法正常运行！")
                .setPositiveButton("前往", (dialog, which) -> {
                    // Opens the system app-details settings screen for this package. The flag is
                    // cleared so the dialog can appear again after the user returns.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    dialog.dismiss();
                    isShowingWaringDialog = false;
                })
                .setNegativeButton("退出", (dialog, which) -> {
                    isShowingWaringDialog = false;
                    dialog.dismiss();
                    // Finishes without calling setResult, so the caller receives RESULT_CANCELED
                    // and shows its cancel toast.
                    finish();
                })
                .show();
    }
}
