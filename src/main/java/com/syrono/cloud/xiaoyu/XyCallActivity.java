/*
 * Runs the in-call screen for a video meeting. It shows the meeting number, builds a horizontal
 * strip of background images from the app's external "virtualBg" folder, and hands live-stream
 * control to XyCallPresenter. The presenter is created after the views; its constructor registers
 * itself through setPresenter before start() runs, and start() opens the live only when the intent
 * carried a live id. Hanging up, by the button or the back key, ends the SDK call, pauses that
 * live if there is one, and closes the screen.
 */
package com.syrono.cloud.xiaoyu;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ainemo.sdk.otf.NemoSDK;
import com.syrono.cloud.R;
import com.syrono.cloud.ui.adapter.VirtualBg_Adapter;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通话中页面：显示会议号，挂断后关闭；带 "startLive"（直播id）时开始直播，挂断时暂停；
 * 列出首页准备好的虚拟背景，点击设为通话背景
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
        initVirtualBg();

        // Null or empty when the intent has no "startLive" extra; start() and hangUp() then both
        // skip the live calls.
        liveId = getIntent().getStringExtra("startLive");
        token = SharedpreferencesUtil.getUserInfo_Single(this, "token");
        // The constructor calls setPresenter(this), so mPresenter is already set on the next line.
        new XyCallPresenter(this, liveId, token, this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(XyCallPresenter presenter) {
        mPresenter = presenter;
    }

    private void initVirtualBg() {
        List<String> bgList = new ArrayList<>();
        // getExternalFilesDir can return null, and list() returns null when the folder is missing;
        // either case leaves an empty strip.
        File dir = getExternalFilesDir("virtualBg");
        String[] names = dir == null ? null : dir.list();
        if (names != null) {
            // list() gives no guaranteed order, so sorting by name keeps the strip in a stable
            // order.
            Arrays.sort(names);
            for (String name : names) {
                bgList.add(new File(dir, name).getAbsolutePath());
            }
        }
        RecyclerView recyclerView = findViewById(R.id.xycall_virtual_bg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        VirtualBg_Adapter adapter = new VirtualBg_Adapter(this, bgList);
        adapter.setOnItemClickListener((position, path) -> Toast.makeText(getApplicationContext(),
                NemoSDK.getInstance().setVirtualBackground(path) ? "已设置虚拟背景" : "设置虚拟背景失败", Toast.LENGTH_SHORT).show());
        recyclerView.setAdapter(adapter);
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
        // The application context is used because the pause result can arrive after hangUp() has
        // already called finish().
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
