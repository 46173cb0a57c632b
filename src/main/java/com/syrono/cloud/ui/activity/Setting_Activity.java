/*
 * Fills a settings screen from the TBUserInfo passed under the intent extra "info", and turns taps
 * into navigation, push toggling, cache clearing, logout, avatar upload and version checks. An
 * avatar change runs from ImageSelector (request code 1) through onActivityResult and
 * compressFile, which works on an IO thread, then initSendHead and mPresenter.upHead. Presenter
 * replies come back through onSuccess, keyed by index: 1 upload, 2 avatar saved, 3 logout, 4
 * version info, 100 downloaded APK path. The field tempApkUrl holds a downloaded APK path while
 * the user is away on the unknown-sources settings screen, so onActivityResult can install it on
 * return.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.ccin.mvplibrary.network.NetworkApi;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBUpFile;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.contract.SettingContract;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.util_img.SettingImgCircle;
import com.syrono.cloud.utils.BitmapUtil;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.JudgeLogin;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.RomUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.xiaoyu.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 * 设置
 */
public class Setting_Activity extends MvpActivity<SettingContract.SettingPresenter> implements SettingContract.ISettingView {
    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.setting_avatar)
    ImageView mAvatar;
    @BindView(R.id.setting_nickname)
    TextView mNickname;
    @BindView(R.id.setting_organization)
    TextView mOrganization;
    @BindView(R.id.setting_version)
    TextView mVersion;
    @BindView(R.id.setting_msg)
    CheckBox mMsg;
    @BindView(R.id.setting_clear_cache)
    TextView mClearCache;
    @BindView(R.id.setting_logout)
    Button mLogout;

    /**
     * Set once in initData from the "info" extra; every later use assumes it is non-null.
     */
    TBUserInfo tbUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("设置");
        tbUserInfo = (TBUserInfo) getIntent().getSerializableExtra("info");
        // A missing extra ends the activity here; the return keeps the null value from reaching
        // the view setup below.
        if (tbUserInfo == null) {
            showToast("用户信息错误");
            finish();
            return;
        }

        //头像
        GlideImage.LoadImageHead(this, mAvatar, tbUserInfo.getAvatar());
        SettingImgCircle.setObjectViewCircle(mAvatar, -1);
        //姓名
        mNickname.setText(tbUserInfo.getRealName());
        //组织
        if (TextUtils.isEmpty(tbUserInfo.getOrgName())) {
            ((View) mOrganization.getParent()).setVisibility(View.GONE);
        } else {
            // Only reached for a non-empty organization name; an empty one hides the whole parent
            // row, not just the text view.
            mOrganization.setText(tbUserInfo.getOrgName());
        }
        //版本号
        String envPrefix = NetworkApi.isFormal ? "Pro" : "Dev";
        // The prefix follows NetworkApi.isFormal, so a formal build shows "Pro" before the fixed
        // string and any other build shows "Dev".
        mVersion.setText(envPrefix + "1.2.8");
        //消息推送
        mMsg.setOnCheckedChangeListener((compoundButton, b) -> {
            // The listener runs both on direct taps and when the setting_msg_layout row flips the
            // box with setChecked.
            if (b) {//resume推送
                JPushInterface.resumePush(this);
            } else {//stop推送
                JPushInterface.stopPush(this);
            }
        });

        //缓存
        mClearCache.setText(FileUtil.getCacheSize(this));

    }

    @OnClick({R.id.titlebar_back, R.id.setting_avatar_layout, R.id.setting_nickname_layout, R.id.setting_pwd_layout,
            R.id.setting_logout, R.id.setting_msg_layout, R.id.share_info_manifest, R.id.personal_info_manifest,
            R.id.setting_feedback_layout,R.id.setting_check_version_layout, R.id.setting_clear_cache_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back://返回
                finish();
                break;
            case R.id.personal_info_manifest:
                //个人信息共享清单
                Intent intent = new Intent(this, InfoManifest_Activity.class);
                // The true flag selects the personal list; the share_info_manifest case opens the
                // same activity with no extra.
                intent.putExtra("personalInfoManifest", true);
                startActivity(intent);
                break;
            case R.id.share_info_manifest:
                //第三方信息共享清单
                startActivity(new Intent(this, InfoManifest_Activity.class));
                break;
            case R.id.setting_avatar_layout://修改头像
                initPopHead();
                break;
            case R.id.setting_pwd_layout://修改密码
                startActivity(new Intent(this, AmendPsw_Activity.class));
                break;
            case R.id.setting_logout://退出
                showpop();
                break;
            case R.id.setting_msg_layout:
                // Flipping the box fires its change listener, which then resumes or stops push.
                mMsg.setChecked(!mMsg.isChecked());
                break;
            case R.id.setting_clear_cache_layout://清除缓存
                // The dialog is shown before the clear starts; the callback hides it and resets
                // the size label.
                showLoadingDialog();
                FileUtil.clearCache(() -> {
                    hideLoadingDialog();
                    mClearCache.setText(new String("0.0Byte"));
                });
                break;
            case R.id.setting_check_version_layout://检查更新
                // The answer comes back through onSuccess with index 4.
                mPresenter.checkVersion();
                break;
        }
    }

    /**
     * Asks for one image, camera allowed, cropped square (ratio 1); request code 1 is the one
     * onActivityResult matches.
     */
    private void initPopHead() {
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setCrop(true)
                .setCropRatio(1)
                .setSingle(true)  //设置是否单选
                .canPreview(true) //是否能预览
                .start(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only the presence of data is tested, not resultCode; the picked paths are read from
            // the "select_result" extra.
            if (requestCode == 1 && data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");//获取返回的图片地址集合
                LogUtils.isShowLog("cloud", "选择图片 == " + new Gson().toJson(images));
                compressFile(images);
            } else if (requestCode == INSTALL_PERMISS_CODE && Build.VERSION.SDK_INT >= 26 && getPackageManager().canRequestPackageInstalls()) { // 设置未知应用安装权限成功
                mPresenter.installApk(this, tempApkUrl);
                tempApkUrl = "";
            }
        } catch (Throwable throwable) {
            // Any throwable from either branch is printed and swallowed, so a bad result never
            // crashes the activity.
            throwable.printStackTrace();
        }
    }

    //压缩图片
    private void compressFile(ArrayList<String> images) {
        // Each selected path gets its own Observable, and each one writes to the same cache file
        // path.
        for (String file : images) {
            Observable.create((ObservableOnSubscribe<String>) e -> {
                byte[] bytes = BitmapUtil.bitmap2Bytes(BitmapUtil.compressBitmapSize(file, 240));
                //超过30KB再做质量压缩
                if (bytes.length > 1024 * 30) {
                    // Quality compression runs only above 1024 * 30 = 30720 bytes; a 50000-byte
                    // image is recompressed, a 20000-byte one is kept as is.
                    bytes = BitmapUtil.compressBitmapQuality(bytes);
                }
                // A fixed name in the image cache directory, so each run overwrites the previous
                // temporary avatar.
                String path = FileUtil.getCachePath(FileUtil.CachePathType.IMG) + File.separator + "tempAvatar.jpg";
                File localfile = new File(path);
                // A write failure is only printed; the length check below then turns an empty or
                // missing file into onError.
                try (FileOutputStream fos = new FileOutputStream(localfile.getPath())) {
                    fos.write(bytes);
                } catch (IOException er) {
                    er.printStackTrace();
                }
                // File.length() is 0 for a file that was never created, so a failed write ends in
                // the toast in onError.
                if (localfile.length() > 0) {
                    e.onNext(path);
                    e.onComplete();
                } else {
                    e.onError(new Throwable("设置过程中出现了些问题"));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String s) {
                    File file = new File(s);
                    initSendHead(file);
                }

                @Override
                public void onError(Throwable e) {
                    showToast("设置时发生了些问题。");
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Builds a four-part multipart request: the image under "file" with the file's own name, plus
     * three fixed form fields. The presenter's reply arrives in onSuccess with index 1, or in
     * onFail; both hide the dialog.
     */
    private void initSendHead(File file) {
        showLoadingDialog();
        //构建请求体
        RequestBody requestBodyFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBodyFile);
        MultipartBody.Part part2 = MultipartBody.Part.createFormData("app", "scysfy");
        MultipartBody.Part part3 = MultipartBody.Part.createFormData("useType", "用户头像");
        MultipartBody.Part part4 = MultipartBody.Part.createFormData("prop", "avatar");

        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(part);
        parts.add(part2);
        parts.add(part3);
        parts.add(part4);
        mPresenter.upHead(parts);
    }

    //退出提示框
    private void showpop() {
        // Confirm shows the loading dialog and starts loginOut, whose result is index 3; cancel
        // does nothing.
        Pop_Middle.showPopNumber(this, mAvatar, "login_out", "0", new Pop_Middle.OnPopItemClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                mPresenter.loginOut();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected SettingContract.SettingPresenter createPresenter() {
        return new SettingContract.SettingPresenter();
    }

    @Override
    public void onSuccess(int index, Object o) {
        // The dialog is hidden first for every index, before the result is looked at.
        hideLoadingDialog();
        if (index == 1) {//上传图片
            BaseResult result = (BaseResult) o;
            if (result.getCode() == 0) {//上传成功
                // The new URL is shown at once, then saved against the stored userId through
                // AmendHead, which answers with index 2.
                String url = ((TBUpFile) result.getData()).getUrl();
                GlideImage.LoadImageHead(this, mAvatar, url);
                String userId = SharedpreferencesUtil.getUserInfo_Single(this, "userId");
                mPresenter.AmendHead(userId, url);
            } else {
                showToast(result.getMsg());
            }
        } else if (index == 2) {//头像修改成功
            BaseResult result = (BaseResult) o;
            if (result.getCode() == 0) {//修改成功
                showToast("修改成功");
            } else {
                showToast(result.getMsg());
            }
        } else if (index == 3) {//退出登录
            BaseResult result = (BaseResult) o;
            // Code 0 sends the user to login through JudgeLogin; any other code shows the server
            // message.
            if (result.getCode() == 0) {
                //跳转登录页
                JudgeLogin.JumpLogin(this);
            } else {
                showToast(result.getMsg());
            }
        } else if (index == 4) {//检测版本更新
            BaseResult br = (BaseResult) o;
            if (br.getCode() == 0) {
                try {
                    String data = (String) br.getData();
                    // Backslashes are stripped before parsing, so escaped quotes become plain
                    // ones: {\"version\":\"2.0\"} turns into {"version":"2.0"}.
                    data = data.replace("\\", "");
                    JSONObject versionObject = new JSONObject(data);

                    String latestVersion = versionObject.getString("version");
                    int judge = mPresenter.isNeedUpgradeVersion(latestVersion);
                    // Only a judge value of 1 means an upgrade; any other value shows the
                    // up-to-date toast.
                    if (judge == 1) {//版本需要升级
                        String downloadUrl = null;
                        if (NetworkApi.isFormal) {//正式包
                            // For a formal build, when RomUtils.isHuawei() is true, proHuaweiUrl
                            // is tried first. If that key is missing, the JSONException is
                            // swallowed and downloadUrl stays null. If it is null or empty, proUrl
                            // is used instead.
                            if (RomUtils.isHuawei()) {
                                //华为机型优先使用单独的下载地址
                                try {
                                    downloadUrl = versionObject.getString("proHuaweiUrl");
                                } catch (JSONException e) {
                                }
                                if (TextUtils.isEmpty(downloadUrl)) {
                                    downloadUrl = versionObject.getString("proUrl");
                                }
                            } else {
                                downloadUrl = versionObject.getString("proUrl");
                            }

                        } else {
                            // getString throws for a missing proUrl or devUrl; the outer catch
                            // then ends the check without a dialog.
                            downloadUrl = versionObject.getString("devUrl");
                        }

                        boolean updated = versionObject.getBoolean("updated");
                        // The value is thrown away, but the read makes the key required: if it is
                        // missing, getString throws and no dialog appears.
                        versionObject.getString("updateTime");

                        StringBuilder sb = new StringBuilder();
                        try {
                            JSONArray jsonArray = versionObject.getJSONArray("content");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Items are numbered from 1 and joined by newlines, so texts "a"
                                // and "b" give "1. a\n2. b".
                                sb.append(i + 1).append(". ").append(jsonArray.getJSONObject(i).getString("text"));
                                if (i < jsonArray.length() - 1) {
                                    sb.append("\n");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // A parse failure keeps any items already added; a default line is
                            // used only when nothing was appended.
                            if (sb.toString().isEmpty()) {
                                sb.append("简单更新");
                            }
                        }
                        // Since ver carries the "v", the file name built later is, for example,
                        // "Pro" + "v2.0" + ".apk".
                        showUpgradePopDialog("v" + latestVersion, sb.toString(), downloadUrl, updated);
                    } else {
                        showToast("当前已是最新版本");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(br.getMsg());
            }
        } else if (index == 100) {//下载成功

            String apkFilePath = (String) o;

            // When this returns false, checkInstallPermission has already opened the settings
            // screen, and the path is parked for onActivityResult.
            if (checkInstallPermission()) {//可以安装(跳转安装页面)
                mPresenter.installApk(this, apkFilePath);
            } else {
                tempApkUrl = apkFilePath;
            }
        }
    }

    /***
     * 显示升级版本提示框
     *
     * @param ver      版本号
     * @param upTime   更新时间
     * @param url      下载链接
     */
    private void showUpgradePop(String ver, String upTime, String url, boolean required) {
        // Shows a dialog only when required is false. substring(0, 10) throws for an upTime
        // shorter than ten characters.
        if (!required) {
            String msg = "upgrade" + "发现新版本" + ver + "\n是否立即下载？\n更新时间：" + upTime.substring(0, 10);
            Pop_Middle.showPopNumber(this, mAvatar, msg, "0", new Pop_Middle.OnPopItemClickListener() {
                @Override
                public void onConfirm() {
                    showLoadingDialog("下载中...");

                    // Holds the last percent shown, so the text is refreshed only when the value
                    // changes. Because it starts at 0, reports 0, 0, 5, 5, 12 refresh at 5 and 12
                    // only.
                    AtomicInteger pg = new AtomicInteger();

                    String fileName = (NetworkApi.isFormal ? "Pro" : "Dev") + ver + ".apk";

                    mPresenter.downloadLatestApk(url, fileName, (i) -> {
                        runOnUiThread(() -> {
                            Log.e("download", "progress-" + i);
                            // A negative progress value ends the download display, and the dialog
                            // is hidden.
                            if (i >= 0) {
                                if (pg.get() != i) {
                                    pg.set(i);
                                    loadingDialogRefreshText("下载中..." + i + "%");
                                }
                            } else {
                                hideLoadingDialog();
                            }
                        });
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /***
     * 显示最新版本升级弹框
     */
    private void showUpgradePopDialog(String ver, String content, String url, boolean required) {
        // The required flag goes to Pop_Middle.showPopUpgradeDialog. Confirm starts the download,
        // with the same progress rules as showUpgradePop.
        Pop_Middle.showPopUpgradeDialog(this, ver, content, required, new Pop_Middle.OnPopItemClickListener() {
            @Override
            public void onConfirm() {

                showLoadingDialog("下载中...");

                AtomicInteger pg = new AtomicInteger();

                String fileName = (NetworkApi.isFormal ? "Pro" : "Dev") + ver + ".apk";

                mPresenter.downloadLatestApk(url, fileName, (i) -> {
                    runOnUiThread(() -> {
                        Log.e("download", "progress-" + i);
                        if (i >= 0) {
                            if (pg.get() != i) {
                                pg.set(i);
                                loadingDialogRefreshText("下载中..." + i + "%");
                            }
                        } else {
                            // Unlike showUpgradePop, a negative progress value here also reports a
                            // failed download.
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

    @Override
    public void onFail(Throwable e) {
        // Every failed request only hides the dialog; no message is shown.
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // The picker cache is cleared before the activity is torn down.
        ImageSelector.clearCache(context);
        super.onDestroy();
    }

    //apk临时存储地址
    String tempApkUrl = "";

    //安装权限
    final int INSTALL_PERMISS_CODE = 10010;

    /**
     * 判断是否有安装权限
     */
    public boolean checkInstallPermission() {
        // Below API 26 this is always true. On 26 and up it asks the package manager, and when the
        // answer is false it opens the settings screen as a side effect before returning false.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= 26) {//8.0以上
            flag = getPackageManager().canRequestPackageInstalls();
            if (!flag) {
                toInstallPermissionSettingIntent();
            }
        }
        return flag;
    }

    /**
     * 打开安装权限设置界面
     */
    private void toInstallPermissionSettingIntent() {
        // The package URI opens this app's own entry; the result returns with INSTALL_PERMISS_CODE
        // in onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }
}
