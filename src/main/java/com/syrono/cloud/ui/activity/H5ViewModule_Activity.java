/*
 * Shows a web page in a bridge-enabled WebView and lets that page call into the app. initData
 * builds the start address from a prefix, a suffix chosen by the intent's type and the stored
 * token. It then calls initWebview, which configures the view, loads the address and registers two
 * handlers the page can call. One handler opens JoinMeeting_Activity with a meeting number and
 * password sent by the page. The other stores the page's app value and opens an image picker with
 * the camera enabled. The photo returned to onActivityResult is compressed and uploaded by the
 * presenter, and onSuccess, onFail and each failure along the way reply to the page through
 * responseUrlToH5.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.ccin.mvplibrary.network.NetworkApi;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.google.gson.Gson;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBUpFile;
import com.syrono.cloud.contract.H5ModuleActBridgeContract;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5视图模块
 */
public class H5ViewModule_Activity extends MvpActivity<H5ModuleActBridgeContract.H5ModuleActBridgePresenter> implements H5ModuleActBridgeContract.IH5ModuleActBridgeView {

    /**
     * Not annotated for binding; initData assigns it with findViewById before initWebview runs,
     * and it is null until then.
     */
    BridgeWebView mWebview;
    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.titlebar_icon_right)
    ImageView mTitleRightIcon;
    String urlPrefix = "http://203.0.113.10:8088";//h5地址
    /**
     * Filled by initData; onBackPressed compares the current page with it to decide whether back
     * leaves the activity.
     */
    String orgUrl = "";//初始加载地址
    boolean isShowingWaringDialog = false;

    /**
     * These handler names are shared with the page's script, which must register or call the same
     * strings for the bridge to connect.
     */
    private static final String BRIDGE_RESP_CAMERA = "onEventCameraCallBack";
    private static final String BRIDGE_EVENT_CAMERA = "onEventCamera";
    private static final String BRIDGE_EVENT_JOIN_MEETING = "onEventOpen";

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_view_module;
    }

    /**
     * 获取请求路径后缀.
     */
    public String getUrlSuffix(int type) {
        // An unknown type, such as the -1 that initData passes when the intent has no type, shows
        // a toast, finishes the activity and returns an empty suffix. finish does not stop
        // initData, which then loads the bare prefix.
        String suffix = "";
        switch (type) {
            case 0:
                // The braces are a placeholder that initData replaces with the stored token.
                suffix = "/apph5/?token={}#/myLive";
                break;
            case 1:
                suffix = "/apph5/?token={}#/home";
                break;
            case 2:
                suffix = "/reh5/?token={}#/home";
                break;
            default:
                showToast("未上线");
                finish();
                break;
        }
        return suffix;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mWebview = findViewById(R.id.webview);
        //请求地址处理
        mTitle.setText(getIntent().getStringExtra("title"));
        if (NetworkApi.isFormal) {//结合实际设置
            urlPrefix = "https://www.portal.example";
        }
        String urlSuffix = getUrlSuffix(getIntent().getIntExtra("type", -1));
        String token = SharedpreferencesUtil.getUserInfo_Single(context, "token");
        // For example, type 1 with token abc gives the prefix followed by the home suffix with abc
        // in place of the braces. String.replace throws NullPointerException if the stored token
        // is null.
        orgUrl = urlPrefix + urlSuffix.replace("{}", token);
        initWebview();

        // The right-hand icon becomes a visible refresh button, and onClick reloads the page when
        // it is tapped.
        mTitleRightIcon.setImageResource(R.mipmap.icon_refresh);
        mTitleRightIcon.setVisibility(View.VISIBLE);
    }


    @Override
    protected H5ModuleActBridgeContract.H5ModuleActBridgePresenter createPresenter() {
        return new H5ModuleActBridgeContract.H5ModuleActBridgePresenter();
    }

    private void initWebview() {
        // orgUrl carries the token, so only the prefix is logged
        Log.e("orgUrl", urlPrefix);
        WebSettings ws = mWebview.getSettings();
        // Script must run for the page and for the bridge handlers registered below.
        ws.setJavaScriptEnabled(true);

        //  自适应屏幕
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // Disable the support for zoom
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);

        // The page gets no file-scheme access and no saved form data, but keeps DOM storage.
        ws.setAllowFileAccess(false);
        ws.setSaveFormData(false);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // This second call replaces the previous layout algorithm, so SINGLE_COLUMN is the one in
        // effect.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebview.loadUrl(orgUrl);
        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("test","console:"+consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // The page sends JSON with confNo and confPwd. A missing key or malformed text is only
        // printed, and the page gets no reply.
        mWebview.registerHandler(BRIDGE_EVENT_JOIN_MEETING, (data, function) -> {
            Log.e("cloud", "testWebViewBridge 回传数据：" + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String confNo = jsonObject.getString("confNo");
                String confPwd = jsonObject.getString("confPwd");
                //加入指定会议
                Intent intent = new Intent(this, JoinMeeting_Activity.class);
                // The password travels under the key pwd, not confPwd.
                intent.putExtra("confNo", confNo);
                intent.putExtra("pwd", confPwd);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // The page sends JSON with an app field, which is stored in appParam for the upload that
        // follows the photo. Any failure here replies code 1 to the page instead of opening the
        // camera.
        mWebview.registerHandler(BRIDGE_EVENT_CAMERA, (data, function) -> {
            Log.e("cloud", "testWebViewBridge 回传数据：" + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                appParam = jsonObject.getString("app");
                takePhoto();
            } catch (Exception e) {
                responseUrlToH5(1,"调用参数错误");
                e.printStackTrace();
            }
        });
    }

    /**
     * Only the back button and the refresh icon are handled, so clicks on other views do nothing
     * here.
     */
    @OnClick({R.id.titlebar_back, R.id.titlebar_icon_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
            case R.id.titlebar_icon_right:
                mWebview.reload();
                break;
        }
    }

    /**
     * On the start page, back leaves the activity even if web history exists. On any other page it
     * steps back through history, and with no history it leaves. For example, after following a
     * link from the start page, the first back returns to it and the second closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (mWebview.canGoBack()) {
            if (mWebview.getUrl().equals(orgUrl)) {
                super.onBackPressed();
            } else {
                mWebview.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Logs page start, finish, resource loads, redirects and errors, each after calling the
     * superclass so the bridge library's own handling still runs.
     */
    public static class MyBridgeWebViewClient extends BridgeWebViewClient {

        public MyBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            Log.e("cloud", "onPageStarted：" + s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            Log.e("cloud", "onPageFinished：" + s);
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
            Log.e("cloud", "onLoadResource：" + s);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            Log.e("cloud", "onReceivedHttpAuthRequest：" + host + "----" + realm);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.e("cloud", "重定向：" + url);
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(webView, handler, error);
            Log.e("cloud", "onReceivedSslError");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("cloud", "onReceivedError: " + errorCode + "----" + description + "----" + failingUrl);
        }
    }


    //------------------拍照--------------------
    final int CODE_TAKE = 110;
    /**
     * Set by the camera bridge handler and read in onActivityResult, where it is passed to the
     * upload along with the image.
     */
    String appParam = "";

    private void takePhoto() {
        // The picker opens with the camera, single selection and no crop, so its result carries
        // one path and arrives in onActivityResult under CODE_TAKE.
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setCrop(false)  // 是否裁剪图片
                .setCropRatio(1)   // 裁剪比例
                .setSingle(true)  //设置是否单选
                .canPreview(true) //是否可以预览图片
                .start(this, CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (CODE_TAKE == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                //返回的imagePathList的泛型是一个String数组，如果设置了单选就只返回的数组只有一条地址。
                ArrayList<String> imagePathList = data.getStringArrayListExtra("select_result");
                // Relies on the picker returning at least one path; a missing or empty list would
                // throw here.
                String path = imagePathList.get(0);
                File file = new File(path);
                // A missing or zero-length file replies failure without calling the presenter.
                if (!file.exists() || file.length() <= 0) {
                    responseUrlToH5(1,"读取失败");
                } else {
                    showLoadingDialog();
                    //设置压缩后的图片文件路径
                    String cacheImgPath = FileUtil.getCachePath(FileUtil.CachePathType.IMG) + File.separatorChar + System.currentTimeMillis() + ".jpg";
                    // zoomSaveBitmap reports whether the compressed copy was written, and only
                    // then does the upload start. Its outcome arrives through onSuccess or onFail,
                    // which hide the loading dialog.
                    if (mPresenter.zoomSaveBitmap(path, cacheImgPath)) {
                        mPresenter.uploadImg(new File(cacheImgPath), appParam);
                    } else {
                        hideLoadingDialog();
                        responseUrlToH5(1,"图片压缩失败");
                    }
                }
            } else {
                // Cancelling the picker or returning no data still answers the page, with code 1.
                responseUrlToH5(1,"取消");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(int type, Object object) {
        // The dialog is hidden for any result type, but only type 1, the image upload, is handled
        // further.
        hideLoadingDialog();
        if (type == 1) {
            BaseResult<TBUpFile> baseResult = (BaseResult<TBUpFile>) object;
            if (baseResult.getCode() == 0) {//上传成功
                // On server code 0 the page receives code 0 and the uploaded file's URL. Any other
                // server code is shown as a toast and sent with code 1.
                responseUrlToH5(0,baseResult.getData().getUrl());
            } else {
                showToast(baseResult.getMsg());
                responseUrlToH5(1,baseResult.getMsg());
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        hideLoadingDialog();
        // A failed upload answers the page with code 1.
        responseUrlToH5(1,"上传失败");
    }

    //0-成功 1-失败
    private void responseUrlToH5(int code, String data) {
        // Gson writes the two fields by name, so responseUrlToH5(1, "取消") sends
        // {"code":1,"data":"取消"} to the page's handler. The page's reply is only logged.
        RespH5 respH5 = new RespH5();
        respH5.setCode(code);
        respH5.setData(data);
        String s = new Gson().toJson(respH5);
        mWebview.callHandler(BRIDGE_RESP_CAMERA, s, arg0 -> Log.e("cloud", BRIDGE_RESP_CAMERA + " 回传数据：" + arg0));
    }

    @Override
    protected void onDestroy() {
        // The picker's cached files are cleared before the activity is torn down.
        ImageSelector.clearCache(this);
        super.onDestroy();
    }

    /**
     * Shape of each reply sent to the page: a code of 0 or 1, and a URL or a message.
     */
    static final class RespH5 {
        int code;
        String data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
