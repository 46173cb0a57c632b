package com.syrono.cloud.xiaoyu;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ainemo.sdk.otf.NemoSDK;
import com.syrono.cloud.R;
import com.syrono.cloud.utils.SharedpreferencesUtil;

/**
 * 通话中页面：显示会议号，挂断后关闭；带 "startLive"（直播id）时开始直播，挂断时暂停
 */
public class XyCallActivity extends AppCompatActivity implements BaseView<XyCallPresenter>, XyCallPresenter.LiveCtrlCallBack {

    private XyCallPresenter mPresenter;
    private String liveId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xycall);
        ((TextView) findViewById(R.id.xycall_number)).setText("会议号：" + getIntent().getStringExtra("number"));
        findViewById(R.id.xycall_hangup).setOnClickListener(v -> hangUp());

        liveId = getIntent().getStringExtra("startLive");
        token = SharedpreferencesUtil.getUserInfo_Single(this, "token");
        new XyCallPresenter(this, liveId, token, this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(XyCallPresenter presenter) {
        mPresenter = presenter;
    }

    private void hangUp() {
        NemoSDK.getInstance().hangup();
        if (!TextUtils.isEmpty(liveId)) {
            mPresenter.pauseLive(liveId, token, this);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    @Override
    public void onLiveCtrl(boolean success, String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
