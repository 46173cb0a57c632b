package com.syrono.cloud.application;

import android.app.Application;
import android.content.Context;

import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.Settings;
import com.ccin.mvplibrary.BaseApplication;
import com.ccin.mvplibrary.network.NetworkApi;
import com.syrono.cloud.utils.ForegroundCallbacks;
import com.tencent.mmkv.MMKV;

public class MyApplication extends BaseApplication {

    /**
     * 小鱼易联 SDK 的企业配置（占位值，正式包替换为分配的值）
     */
    public static final String EXT_ID = "cloud-ext-id";
    public static final String EXT_CLIENT_ID = "cloud-client-id";
    public static final String EXT_CLIENT_SECRET = "cloud-client-secret";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetworkApi.init(new NetworkRequiredInfo(this));
        MMKV.initialize(this);
        // The video-call SDK is set up once per process here, so that a meeting link (H5LaunchAct) can
        // place a call before MainActivity runs; MainActivity sets it up again when this flag is false.
        Settings settings = new Settings(EXT_ID, EXT_CLIENT_ID, EXT_CLIENT_SECRET);
        settings.setPrivateCloudAddress("sdkapi.xylink.com");
        NemoSDK.getInstance().init(this, settings);
        MMKV.defaultMMKV().encode("xyInit", true);
        ForegroundCallbacks.init(this);
    }
}
