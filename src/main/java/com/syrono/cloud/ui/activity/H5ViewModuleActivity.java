/*
 * Hosts a home grid module's web page in a BridgeWebView and answers the page's bridge calls to
 * join a meeting, take and upload a photo, or get the device location. The module url plus the
 * login token becomes orgUrl, which is loaded once and later marks the start page for back
 * navigation. Photo requests keep the page's app value, open the image picker, compress the picked
 * file and upload it, and the outcome returns through the page's onEventCameraCallBack handler.
 * Location requests answer through their own callback once enough fixes arrive.
 */
package com.syrono.cloud.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBModule;
import com.syrono.cloud.bean.TBUpFile;
import com.syrono.cloud.contract.H5ModulePresenter;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5功能模块：首页功能格子中带url的模块（extra "bean" = TBModule）
 */
public class H5ViewModuleActivity extends MvpActivity<H5ModulePresenter> implements BaseView {

    /**
     * Looked up in initData rather than bound; used for back handling, refresh and every reply
     * sent to the page.
     */
    BridgeWebView mWebview;
    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.titlebar_icon_right)
    ImageView mTitleRightIcon;
    @BindView(R.id.titlebar_button_right)
    TextView mTitleRight;
    @BindView(R.id.camera_cloth)
    View mCameraCloth;
    /**
     * Stays empty until initData builds it; onBackPressed compares the current url against it.
     */
    String orgUrl = "";//初始加载地址

    /**
     * The three event names must match what the page calls, and the response name must match the
     * handler the page registers.
     */
    private static final String BRIDGE_RESP_CAMERA = "onEventCameraCallBack";
    private static final String BRIDGE_EVENT_CAMERA = "onEventCamera";
    private static final String BRIDGE_EVENT_JOIN_MEETING = "onEventOpen";
    private static final String BRIDGE_EVENT_LOCATION = "onEventLocation";

    LocationManager locationManager;
    GpsLocationListener gpsListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_view_module;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mWebview = findViewById(R.id.webview);
        TBModule bean = (TBModule) getIntent().getSerializableExtra("bean");
        // A missing bean or url means there is no web page, so the screen closes right after the
        // toast and the rest of the setup is skipped.
        if (bean == null || bean.getUrl() == null || bean.getUrl().isEmpty()) {
            showToast("未上线");
            finish();
            return;
        }
        mTitle.setText(bean.getFunName());
        //模块地址后拼接token
        String token = SharedpreferencesUtil.getUserInfo_Single(context, "token");
        // The token is added as a query parameter: a url "m/index" becomes "m/index?token=T", and
        // "m/index?id=1" becomes "m/index?id=1&token=T".
        orgUrl = bean.getUrl() + (bean.getUrl().contains("?") ? "&" : "?") + "token=" + token;
        initWebview();

        mTitleRightIcon.setImageResource(R.mipmap.icon_refresh);
        mTitleRightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected H5ModulePresenter createPresenter() {
        return new H5ModulePresenter();
    }

    private void initWebview() {
        WebSettings ws = mWebview.getSettings();
        ws.setJavaScriptEnabled(true);
        //  自适应屏幕
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setAllowFileAccess(false);
        ws.setSaveFormData(false);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebview.loadUrl(orgUrl);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("test", "console:" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // Expects JSON with confNo and confPwd; if either is missing or data is not JSON, the
        // exception is only printed and the page gets no answer.
        mWebview.registerHandler(BRIDGE_EVENT_JOIN_MEETING, (data, function) -> {
            Log.e("cloud", "testWebViewBridge 回传数据：" + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                //加入指定会议
                Intent intent = new Intent(this, JoinMeeting_Activity.class);
                intent.putExtra("confNo", jsonObject.getString("confNo"));
                intent.putExtra("pwd", jsonObject.getString("confPwd"));
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        mWebview.registerHandler(BRIDGE_EVENT_CAMERA, (data, function) -> {
            Log.e("cloud", "testWebViewBridge 回传数据：" + data);
            try {
                // appParam holds the app value until the upload uses it, so a later camera call
                // replaces it; bad input is answered with code 1 through onEventCameraCallBack.
                appParam = new JSONObject(data).getString("app");
                takePhoto();
            } catch (Exception e) {
                responseUrlToH5(1, "调用参数错误");
                e.printStackTrace();
            }
        });
        // RxPermissions emits true only when both permissions are granted; the answer goes back
        // through this call's own callback, not onEventCameraCallBack.
        mWebview.registerHandler(BRIDGE_EVENT_LOCATION, (data, function) ->
                new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(granted -> {
                            if (granted) {
                                getLocationGPS(function);
                            } else {
                                function.onCallBack(respJson(1, "未获得定位权限"));
                            }
                        }));
    }

    @OnClick({R.id.titlebar_back, R.id.titlebar_icon_right, R.id.titlebar_button_right, R.id.titlebar_name})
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

    @Override
    public void onBackPressed() {
        //不在初始页面时先在页面内返回
        if (mWebview != null && mWebview.canGoBack() && !orgUrl.equals(mWebview.getUrl())) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    //------------------定位--------------------

    /**
     * 开启已启用的定位源，由GpsLocationListener把每次定位转给下面的lambda方法，取到结果后回传H5
     */
    @SuppressLint("MissingPermission")
    private void getLocationGPS(CallBackFunction function) {
        // Stopping first removes any earlier listener, so only the newest request keeps receiving
        // fixes, and an earlier request gets no answer.
        stopLocation();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        providers.remove(LocationManager.PASSIVE_PROVIDER);//被动定位源自身不产生定位
        if (providers.isEmpty()) {
            function.onCallBack(respJson(1, "定位服务未开启"));
            return;
        }
        // ds: 纬度、经度；integer: 收到的次数；locations[0]: 精度最高的一次；zs[0]: 是否已回传
        gpsListener = new GpsLocationListener(this, new double[2], new AtomicInteger(),
                new Location[1], providers, new boolean[1], function);
        for (String provider : providers) {
            // Each source reports about every second with no minimum distance, and all sources
            // feed one listener and one shared count.
            locationManager.requestLocationUpdates(provider, 1000L, 0f, gpsListener);
        }
    }

    /**
     * 精度在50米内，或共收到（定位源个数×3）次定位时，回传最精确的一次
     */
    void _lambda$getLocationGPS$34$H5ViewModuleActivity(double[] ds, AtomicInteger integer, Location[] locations,
                                                         List list, boolean[] zs, CallBackFunction function, Location location) {
        // zs[0] turns true once the answer is sent, so fixes that arrive later are ignored and the
        // page is answered only once.
        if (zs[0] || location == null) {
            return;
        }
        // Keeps the fix with the smallest accuracy radius, copying its coordinates with it.
        if (locations[0] == null || location.getAccuracy() < locations[0].getAccuracy()) {
            locations[0] = location;
            ds[0] = location.getLatitude();
            ds[1] = location.getLongitude();
        }
        // Because of the short circuit, the count rises only while the best fix is worse than 50
        // m; with two sources, fixes of 120, 80, 60, 75, 90 and 65 m reach a count of 6 and send
        // the 60 m fix's coordinates.
        if (locations[0].getAccuracy() <= 50 || integer.incrementAndGet() >= list.size() * 3) {
            zs[0] = true;
            stopLocation();
            Map<String, Double> point = new HashMap<>();
            point.put("latitude", ds[0]);
            point.put("longitude", ds[1]);
            // The page receives {"code":0,"data":{"latitude":…,"longitude":…}} through the
            // callback of its original request.
            function.onCallBack(respJson(0, point));
        }
    }

    private void stopLocation() {
        if (locationManager != null && gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
        }
        gpsListener = null;
    }

    //------------------拍照--------------------
    final int CODE_TAKE = 110;
    /**
     * Empty until a camera call sets it; it is passed along with the next upload.
     */
    String appParam = "";

    /**
     * Opens the picker for one image with the camera allowed and no cropping; the result arrives
     * in onActivityResult under CODE_TAKE.
     */
    private void takePhoto() {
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
                // Only the first path is used, since the picker runs in single mode.
                ArrayList<String> imagePathList = data.getStringArrayListExtra("select_result");
                File file = new File(imagePathList.get(0));
                if (!file.exists() || file.length() <= 0) {
                    responseUrlToH5(1, "读取失败");
                } else {
                    showLoadingDialog();
                    //设置压缩后的图片文件路径
                    String cacheImgPath = FileUtil.getCachePath(FileUtil.CachePathType.IMG) + File.separatorChar + System.currentTimeMillis() + ".jpg";
                    // An upload starts only after compression succeeds; its reply arrives in
                    // onSuccess or onFail with type 1, and the dialog stays open until then.
                    if (mPresenter.zoomSaveBitmap(file.getPath(), cacheImgPath)) {
                        mPresenter.uploadImg(new File(cacheImgPath), appParam);
                    } else {
                        hideLoadingDialog();
                        responseUrlToH5(1, "图片压缩失败");
                    }
                }
            } else {
                // A cancelled picker or missing data is reported to the page as code 1 with data
                // "取消".
                responseUrlToH5(1, "取消");
            }
        }
        // Results for every request code still reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(int type, Object result) {
        hideLoadingDialog();
        if (type == 1) {
            BaseResult<TBUpFile> baseResult = (BaseResult<TBUpFile>) result;
            // Code 0 sends the uploaded file's url to the page; any other code shows the message
            // and also sends it to the page as a failure.
            if (baseResult.getCode() == 0) {//上传成功
                responseUrlToH5(0, baseResult.getData().getUrl());
            } else {
                showToast(baseResult.getMsg());
                responseUrlToH5(1, baseResult.getMsg());
            }
        }
    }

    public void onFail(int type, Throwable e) {
        hideLoadingDialog();
        if (type == 1) {
            responseUrlToH5(1, "上传失败");
        }
    }

    //0-成功 1-失败
    private void responseUrlToH5(int code, String data) {
        // Used only for camera and upload outcomes; whatever the page's handler answers is only
        // logged.
        mWebview.callHandler(BRIDGE_RESP_CAMERA, respJson(code, data), arg0 -> Log.e("cloud", BRIDGE_RESP_CAMERA + " 回传数据：" + arg0));
    }

    /**
     * For example, respJson(1, "取消") gives a JSON object with code 1 and data "取消"; a HashMap
     * gives the keys no fixed order.
     */
    private static String respJson(int code, Object data) {
        Map<String, Object> resp = new HashMap<>();
        resp.put("code", code);
        resp.put("data", data);
        return new Gson().toJson(resp);
    }

    //------------------录音文件--------------------

    /**
     * 录音文件根目录
     */
    public String recordAudioDir() {
        return getExternalFilesDir("audio").getAbsolutePath();
    }

    /**
     * 把aac文件的字节以json数组写到同目录的tempByte_1.txt，完成后回调 {"success":true}
     */
    public void audioBytesCallBack(String aacPath, CallBackFunction cb) throws IOException {
        File aac = new File(aacPath);
        // The whole file is read into memory, and Gson writes a byte array as a JSON array of
        // signed numbers, so the bytes 0x01 and 0xFF become [1,-1].
        byte[] bytes = Files.readAllBytes(aac.toPath());
        FileUtil.byteToFile(new Gson().toJson(bytes).getBytes("UTF-8"), new File(aac.getParentFile(), "tempByte_1.txt").getPath());
        // A read or write failure throws before this line, so cb is called only after byteToFile
        // returns.
        cb.onCallBack("{\"success\":true}");
    }

    @Override
    protected void onDestroy() {
        // Removing location updates keeps the manager from calling the listener of a destroyed
        // screen; the picker's cache is cleared as well.
        stopLocation();
        ImageSelector.clearCache(this);
        super.onDestroy();
    }
}
