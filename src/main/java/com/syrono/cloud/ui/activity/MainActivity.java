/*
 * Runs the app's main tabbed screen. The bottom radio group switches five fragments that share one
 * container, and the screen also starts the push and video-call SDKs. Login, version check and APK
 * upgrade go through the presenter, and its results come back to onSuccess keyed by a type code: 1
 * is user info, 4 is version info and 100 is an APK file path. Shared state includes the fragment
 * fields, which are created on first use, plus currTabPosition and tempApkUrl. tempApkUrl holds an
 * APK path while the install permission is missing. The "xyInit" MMKV flag is cleared by onDestroy
 * so that a later initData initializes the SDK again.
 */
package com.syrono.cloud.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.Settings;
import com.ccin.mvplibrary.BaseApplication;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.ccin.mvplibrary.network.NetworkApi;
import com.google.android.exoplayer2.util.Log;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.mmkv.MMKV;
import com.syrono.cloud.R;
import com.syrono.cloud.application.MyApplication;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.contract.MainContract;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.fragment.Class_Fragment;
import com.syrono.cloud.ui.fragment.Home_Fragment;
import com.syrono.cloud.ui.fragment.Home_Fragment1;
import com.syrono.cloud.ui.fragment.Live_Fragment;
import com.syrono.cloud.ui.fragment.Me_Fragment;
import com.syrono.cloud.ui.fragment.Train_Fragment;
import com.syrono.cloud.utils.JudgeLogin;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.RomUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.utils.TransparentStatus;
import com.syrono.cloud.xiaoyu.utils.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class MainActivity extends MvpActivity<MainContract.MainPresenter> implements MainContract.IMainView {

    @BindView(R.id.main_bottom_layout)
    RadioGroup group;

    Home_Fragment fragment_Home;
    /**
     * Tab 0 fragment. Like the other tab fields, it stays null until settab first selects its tab,
     * is then added once, and afterwards is only shown or hidden.
     */
    Home_Fragment1 fragment_Home1;

    Live_Fragment fragment_zb;
    Class_Fragment fragment_Class;
    Train_Fragment fragment_train;
    Me_Fragment fragment_Mine;

    private FragmentManager fragmentManager;

    /**
     * Path of a downloaded APK kept while install permission is missing; onActivityResult installs
     * it and resets this to empty.
     */
    String tempApkUrl = "";
    /**
     * Index (0 to 4) last passed to settab; the message button uses it to re-select the tab the
     * user was on.
     */
    int currTabPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        MMKV kv = MMKV.defaultMMKV();
        // The default is true, so init runs only when the stored flag is false, which onDestroy
        // writes after shutting the SDK down. Setting it true afterwards makes a later initData in
        // the same run skip init.
        boolean xyInit = kv.decodeBool("xyInit",true);
        if(!xyInit){
            Settings settings = new Settings(
                    MyApplication.EXT_ID,
                    MyApplication.EXT_CLIENT_ID,
                    MyApplication.EXT_CLIENT_SECRET
            );
            settings.setPrivateCloudAddress("sdkapi.xylink.com");
            NemoSDK.getInstance().init(this, settings);
            kv.encode("xyInit",true);
        }

        // Must be assigned before settab(0) below, which begins a transaction on it.
        fragmentManager = getSupportFragmentManager();
        TransparentStatus.Status(this, true);
        //初始化页面位置
        settab(0);
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(getApplicationContext());

        registerMessageReceiver();  // used for receive msg
        Log.e("push--", "registrationID = " + JPushInterface.getRegistrationID(this));

        // The version check is deferred 500 ms through the radio group's view handler; its result
        // arrives in onSuccess with type 4.
        group.postDelayed(() -> {
            mPresenter.checkVersion();
        },500);

        // Sets the global player and cache factories to the ExoPlayer-backed implementations, so
        // video views built later use them.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);

        mPresenter.prepareVirtualBgImg(this);

    }

    /**
     * Buttons map to tab indexes 0 home, 1 live, 2 class, 3 mine and 4 train; these must match the
     * cases in settab.
     */
    @OnClick({R.id.main_bt_home, R.id.main_bt_zb, R.id.main_bt_class, R.id.main_bt_mine, R.id.main_bt_train,R.id.main_bt_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_bt_home:
                settab(0);
                break;
            case R.id.main_bt_zb:
                settab(1);
                break;
            case R.id.main_bt_class:
                settab(2);
                break;
            case R.id.main_bt_mine:
                settab(3);
                break;
            case R.id.main_bt_train:
                settab(4);
                break;
            // The message button is not a tab: it opens the message center, then
            // settab(currTabPosition) re-checks the current tab's button and shows its fragment
            // again.
            case R.id.main_bt_msg:
                startActivity(new Intent(this, MessageCenter_Activity.class));
                settab(currTabPosition);
                break;
        }
    }

    /**
     * Hides every created fragment, then adds the selected one on first use or shows it again, so
     * each tab keeps its state and at most one is visible. For example, the first settab(2) adds
     * Class_Fragment and a later settab(2) only hides and re-shows it. An index outside 0 to 4
     * hides everything and shows nothing.
     */
    public void settab(int position) {
        currTabPosition = position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case 0:
                group.check(R.id.main_bt_home);
                if (fragment_Home1 == null) {
                    fragment_Home1 = new Home_Fragment1();
                    transaction.add(R.id.main_layout, fragment_Home1);
                } else {
                    transaction.show(fragment_Home1);
                }
                break;
            case 1:
                group.check(R.id.main_bt_zb);
                if (fragment_zb == null) {
                    fragment_zb = new Live_Fragment();
                    transaction.add(R.id.main_layout, fragment_zb);
                } else {
                    transaction.show(fragment_zb);
                }
                break;
            case 2:
                group.check(R.id.main_bt_class);
                if (fragment_Class == null) {
                    fragment_Class = new Class_Fragment();
                    transaction.add(R.id.main_layout, fragment_Class);
                } else {
                    transaction.show(fragment_Class);
                }
                break;
            case 3:
                group.check(R.id.main_bt_mine);
                if (fragment_Mine == null) {
                    fragment_Mine = new Me_Fragment();
                    transaction.add(R.id.main_layout, fragment_Mine);
                } else {
                    transaction.show(fragment_Mine);
                }
                break;
            case 4:
                group.check(R.id.main_bt_train);
                if (fragment_train == null) {
                    fragment_train = new Train_Fragment();
                    transaction.add(R.id.main_layout, fragment_train);
                } else {
                    transaction.show(fragment_train);
                }
                break;
        }
        // The transaction is only scheduled here; the fragment changes happen when the manager
        // runs it.
        transaction.commit();
    }

    //隐藏碎片
    private void hideFragment(FragmentTransaction transaction) {
        if (fragment_Home1 != null) {
            transaction.hide(fragment_Home1);
        }
        if (fragment_zb != null) {
            transaction.hide(fragment_zb);
        }
        if (fragment_Class != null) {
            transaction.hide(fragment_Class);
        }
        if (fragment_Mine != null) {
            transaction.hide(fragment_Mine);
        }
        if (fragment_train != null) {
            transaction.hide(fragment_train);
        }
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the default back handling never closes this screen; only
        // exit() can.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // Two presses within 2000 ms quit. Presses at t=10000 and t=11500 differ by 1500, so the
        // second one finishes all activities. A second press at t=12500 would instead show the
        // hint again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出云上妇幼");
            exitTime = System.currentTimeMillis();
        } else {
            BaseApplication.getActivityManager().finishAllActivity();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //1.判断是否登录
        String getToken = SharedpreferencesUtil.getUserInfo_Single(MainActivity.this, "token");
        //2.判断用户信息是否保存
        mPresenter.userInfo(getToken);
    }

    @Override
    protected MainContract.MainPresenter createPresenter() {
        return new MainContract.MainPresenter();
    }

    @Override
    public void onSuccess(int type, Object object) {
        hideLoadingDialog();
        try {
            if (type == 1) {
                BaseResult<Object> result = (BaseResult<Object>) object;
                // Code 1 starts auto-login. On success it requests user info again with the new
                // token, and that answer comes back here; on failure it opens the login screen.
                if (result.getCode() == 1) {
                    // 判断是否登录
                    JudgeLogin.autoLogin(this, new JudgeLogin.AutoLoginCallback() {
                        @Override
                        public void callback(boolean execSuc) {
                            if (execSuc) {
                                //获取token
                                String getToken = SharedpreferencesUtil.getUserInfo_Single(MainActivity.this, "token");
                                //获取用户信息
                                mPresenter.userInfo(getToken);
                            } else {
                                JudgeLogin.JumpLogin(MainActivity.this);
                            }
                        }
                    });
                } else if (result.getCode() == 0) {
                    TBUserInfo userInfo = (TBUserInfo) result.getData();
                    //保存数据至本地
                    SharedpreferencesUtil.saveUserInfo(
                            MainActivity.this,
                            userInfo.getRealName(),
                            userInfo.getUsername(),
                            userInfo.getParentId(),
                            userInfo.getMobile(),
                            userInfo.getUserId(),
                            userInfo.getPersonId(),
                            userInfo.getAvatar(),
                            userInfo.getOrgName()
                    );
                    // After 500 ms, message 10001 reaches handlerMsg, which resumes any cached
                    // video upload.
                    mHandler.sendEmptyMessageDelayed(10001,500);

                    // Binds the push alias to the user id; 100001 is the sequence number JPush
                    // passes back in its alias callback.
                    JPushInterface.setAlias(getApplicationContext(), 100001, userInfo.getUserId());
                }
            } else if (type == 4) {
                BaseResult<Object> result = (BaseResult<Object>) object;
                if (result.getCode() == 0) {
                    try {
                        String stringRes = (String) result.getData();
                        // Every backslash is removed before parsing, so the data must be a JSON
                        // object once unescaped, and a backslash inside any value is lost too.
                        stringRes = stringRes.replace("\\","");

                        JSONObject object1 = new JSONObject(stringRes);
                        String version = object1.getString("version");
                        // Only a result of 1 leads to the upgrade dialog; any other value does
                        // nothing.
                        int res = mPresenter.isNeedUpgradeVersion(version);
                        if (res == 1) {
                            String url = null;
                            // When NetworkApi.isFormal is false, devUrl is used. Otherwise Huawei
                            // ROMs prefer proHuaweiUrl and all other ROMs use proUrl.
                            if (!NetworkApi.isFormal) {
                                url = object1.getString("devUrl");
                            } else {
                                if (RomUtils.isHuawei()) {
                                    try {
                                        url = object1.getString("proHuaweiUrl");
                                    } catch (JSONException e) {

                                    }
                                    // A missing proHuaweiUrl key leaves url null and an empty
                                    // value counts the same; both fall back to proUrl.
                                    if (TextUtils.isEmpty(url)) {
                                        url = object1.getString("proUrl");
                                    }
                                } else {
                                    url = object1.getString("proUrl");
                                }
                            }
                            String updateTime = object1.getString("updateTime");
                            boolean updated = object1.getBoolean("updated");
                            StringBuilder sb = new StringBuilder();
                            // Builds numbered notes: content [{"text":"A"},{"text":"B"}] becomes
                            // "1. A\n2. B". On a parse error the lines already appended are kept,
                            // and an empty result is replaced by a fixed default text.
                            try {
                                JSONArray jarray = object1.getJSONArray("content");
                                for (int i = 0; i < jarray.length(); i++) {
                                    sb.append(i + 1).append(". ").append(jarray.getJSONObject(i).getString("text"));
                                    if (i < jarray.length() - 1) {
                                        sb.append("\n");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (sb.toString().isEmpty())
                                    sb.append("简单更新");
                            }

                            String updateContent = sb.toString();
                            // The version gets a "v" prefix, so "2.1.0" becomes "v2.1.0".
                            showUpgradePop("v" + version, updateContent, url, updated);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (type == 100) {
                String apkFilePath = (String) object;
                // Without the permission, checkInstallPermission has already opened the settings
                // screen, and the path waits in tempApkUrl for onActivityResult.
                if (checkInstallPermission()) {
                    mPresenter.installApk(this, apkFilePath);
                }else{
                    tempApkUrl = apkFilePath;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        // Failures only dismiss the loading dialog; no message is shown.
        hideLoadingDialog();
    }


    //for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    /**
     * Action a local broadcast must carry to reach MessageReceiver; the three keys name its string
     * extras.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app process
     * reach it; onDestroy unregisters it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.isShowLog("cloud", "通知消息，message == " + intent.getStringExtra(KEY_MESSAGE) + "，extras == " + intent.getStringExtra(KEY_EXTRAS));
            try {
                // Builds a "message : ..." line, adds an extras line only when extras is
                // non-empty, and hands the text to setCostomMsg. Any exception is swallowed.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    LogUtils.isShowLog("cloud", "通知消息1 == " + showMsg.toString());
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                    LogUtils.isShowLog("cloud", "通知消息2 == " + showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {

    }

    @Override
    public void handlerMsg(Message msg) {
        if(msg.what == 10001){
            // 检测是否需要恢复缓存视频上传流程
            mPresenter.checkUploadCacheVideoProgress();
        }
        super.handlerMsg(msg);
    }

    /**
     * Confirming starts the download, with the file name built from the environment and version: a
     * formal build with "v2.1.0" gives "Prov2.1.0.apk". Progress is handled on the UI thread. A
     * negative value means failure, so the dialog is hidden and a toast is shown. Cancel does
     * nothing.
     */
    private void showUpgradePop(String ver, String content, String url, boolean updated) {
        Pop_Middle.showPopUpgradeDialog(this, ver, content, updated, new Pop_Middle.OnPopItemClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog("下载中...");
                // Last percent shown. It starts at 0, so the dialog text is refreshed only when
                // the percent changes and a first report of 0 refreshes nothing.
                AtomicInteger atomicInteger = new AtomicInteger();
                mPresenter.downloadLatestApk(url, (NetworkApi.isFormal ? "Pro" : "Dev") + ver + ".apk", progress -> {
                    runOnUiThread(() -> {
                        android.util.Log.e("download", "progress-" + progress);
                        if (progress >= 0) {
                            if (atomicInteger.get() != progress) {
                                atomicInteger.set(progress);
                                loadingDialogRefreshText("下载中..." + progress + "%");
                            }
                        } else {
                            hideLoadingDialog();
                            showToast("下载失败");
                        }
                    });
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Below Android 8.0 no per-app install permission exists, so the result is true. On 8.0 and
     * later, false also opens the settings screen, so the caller must keep the APK path.
     */
    public boolean checkInstallPermission() {
        boolean install = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            install = getPackageManager().canRequestPackageInstalls();
            if (!install) {
                toInstallPermissionSettingIntent();
            }
        }
        return install;
    }

    /**
     * Request code that ties the settings screen's result back to onActivityResult.
     */
    final int INSTALL_PERMISS_CODE = 10010;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the permission directly instead of resultCode. If the user did not grant it,
        // tempApkUrl is kept and nothing is installed.
        if (requestCode == INSTALL_PERMISS_CODE && Build.VERSION.SDK_INT >= 26 && getPackageManager().canRequestPackageInstalls()) {
            try {
                mPresenter.installApk(this,tempApkUrl);
                tempApkUrl = "";
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void toInstallPermissionSettingIntent() {
        // The "package:" URI opens the unknown-sources setting for this app only.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(settingsIntent, INSTALL_PERMISS_CODE);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first. The SDK is then shut down and the flag cleared, so
        // the next initData initializes it again.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
        NemoSDK.getInstance().shutdown();
        MMKV.defaultMMKV().encode("xyInit", false);
    }
}
