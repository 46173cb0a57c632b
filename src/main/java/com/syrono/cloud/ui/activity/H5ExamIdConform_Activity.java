/*
 * Confirms the test taker's identity by photo. The take and remake buttons start
 * H5ExamCapture_Activity with the test id under request code 112. A returned path is shown as a
 * preview, stored as the confirm button's tag, and enables that button. Confirm sends the stored
 * path back to this activity's own caller under the same "path" extra.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.xiaoyu.utils.TextUtils;

/**
 * 在线答卷身份确认
 */

public class H5ExamIdConform_Activity extends MvpActivity<BasePresenter> implements BaseView {

    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.exam_capture_conform)
    TextView captureConform;
    @BindView(R.id.exam_capture_img)
    ImageView captureImg;

    private String testId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_exam_id_conform;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("身份确认");
        testId = getIntent().getStringExtra("testId");
        // The confirm button starts disabled, so its tag, which is only set after a successful
        // capture, is never read while still null.
        captureConform.setEnabled(false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @OnClick({R.id.exam_capture_conform, R.id.exam_capture_remake, R.id.titlebar_back, R.id.exam_capture_take})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
            case R.id.exam_capture_take:
            // Take and remake share one branch, so a retake simply replaces the stored path and
            // the preview.
            case R.id.exam_capture_remake:
                Intent intent = new Intent(this, H5ExamCapture_Activity.class);
                intent.putExtra("testId", testId);
                startActivityForResult(intent, 112);
                break;
            case R.id.exam_capture_conform:
                // The tag holds the path saved in onActivityResult.
                String s = captureConform.getTag().toString();
                Intent intent1 = new Intent();
                intent1.putExtra("path", s);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112) {
            // A non-OK result or null data shows the cancel toast, and an empty path shows the
            // failure toast; in both cases any earlier photo and button state stay as they were.
            if (resultCode == RESULT_OK && data != null) {
                String stringExtra = data.getStringExtra("path");
                if (TextUtils.isEmpty(stringExtra))
                    showToast("拍照失败");
                else {
                    captureConform.setTag(stringExtra);
                    // The saved JPEG is decoded on the main thread straight from the returned
                    // path.
                    captureImg.setImageBitmap(BitmapFactory.decodeFile(stringExtra));
                    captureConform.setEnabled(true);
                    captureConform.setBackgroundResource(R.drawable.shape_color_e84f45_25);
                }
            } else
                showToast("已取消");
        }
    }

}
