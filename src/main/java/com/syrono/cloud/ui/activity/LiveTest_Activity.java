/*
 * Shows an in-class test page in a BridgeWebView: initData sets the title, turns on JavaScript and
 * DOM storage, sets the page to fit the screen, then loads the "url" extra from the launching
 * intent. The back button finishes the screen, and onDestroy releases the web view.
 */
package com.syrono.cloud.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.syrono.cloud.R;

/**
 * 直播中的随堂测试（extra "url" 已带token）
 */
public class LiveTest_Activity extends MvpActivity<BasePresenter> implements BaseView {

    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.webview)
    BridgeWebView mWebview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_livetest;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("随堂测试");
        WebSettings ws = mWebview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // The two viewport settings make the page use its own viewport width and start zoomed out
        // to fit the screen.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // If the intent has no "url" extra, getStringExtra returns null and that null is passed to
        // loadUrl.
        mWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @OnClick(R.id.titlebar_back)
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed first, then the base class does its own teardown.
        mWebview.destroy();
        super.onDestroy();
    }
}
