/*
 * Joins a video meeting through NemoSDK once camera and microphone permission is granted.
 * checkPermission decides where the meeting number and password come from: a serialized
 * H5LaunchMeetBean extra, a liveId looked up through the presenter (answered in onSuccess or
 * onFail), or plain confNo and pwd extras. initLoginXY then logs into the SDK with a display name
 * taken from the bean or from stored user info. On login success, JoinMeeting places the call, and
 * a successful call hands off to XyCallActivity. Each failure path finishes this activity.
 */
package com.syrono.cloud.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.MakeCallResponse;
import com.ainemo.sdk.otf.NemoSDK;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.H5LaunchMeetBean;
import com.syrono.cloud.bean.TBMeeting;
import com.syrono.cloud.contract.JoinMeetingContract;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.xiaoyu.ErrorCodeStr;
import com.syrono.cloud.xiaoyu.XyCallActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoinMeeting_Activity extends MvpActivity<JoinMeetingContract.JoinMeetingPresenter> implements JoinMeetingContract.IJoinMeetingView {

    /**
     * Meeting number and password, set by whichever source checkPermission or initshow uses and
     * read later by JoinMeeting.
     */
    private String confNo;
    private String confPwd;

    /**
     * Non-null only when the activity was launched with the bean extra; it then supplies the user
     * identity and is forwarded to the call screen.
     */
    private H5LaunchMeetBean h5LaunchMeetBean;


    @Override
    public void initData(Bundle savedInstanceState) {
        checkPermission();
    }

    @Override
    protected JoinMeetingContract.JoinMeetingPresenter createPresenter() {
        return new JoinMeetingContract.JoinMeetingPresenter();
    }

    @Override
    public void onSuccess(Object o) {
        hideLoadingDialog();
        try {
            // Code 0 means the lookup returned the meeting; any other code shows the server
            // message and closes the activity.
            BaseResult<TBMeeting> baseResult = (BaseResult<TBMeeting>) o;
            if (baseResult.getCode() == 0) {
                initshow(baseResult.getData());
            } else {
                showToast(baseResult.getMsg());
                getThis().finish();
            }
        } catch (Throwable throwable) {
            hideLoadingDialog();
            LogUtils.isShowLog("cloud", "加入会议失败 == " + throwable.getMessage());
            showToast("加入会议失败");
            getThis().finish();
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        hideLoadingDialog();
        getThis().finish();
    }

    private void initshow(TBMeeting meeting) {
        confNo = meeting.getConfNo();
        confPwd = meeting.getConfPwd();
        initLoginXY();
    }

    private void initLoginXY() {
        showLoadingDialog();
        String userName;
        String userAccount;
        String orgName;
        // Identity comes from the launch bean when present, otherwise from stored user info under
        // realName, userId and orgName.
        if (h5LaunchMeetBean == null) {
            userName = SharedpreferencesUtil.getUserInfo_Single(getThis(), "realName");
            userAccount = SharedpreferencesUtil.getUserInfo_Single(getThis(), "userId");
            orgName = SharedpreferencesUtil.getUserInfo_Single(getThis(), "orgName");
        } else {
            userName = h5LaunchMeetBean.getUsername();
            userAccount = h5LaunchMeetBean.getUserid();
            orgName = h5LaunchMeetBean.getOrg();
        }
        //字符过滤
        Pattern p = Pattern.compile(";|:|,|=|-|\\(|\\)|\\[|\\]|@|#|\\*|\\\\|\\\n|\\\r|\\\t");
        // The pattern strips semicolons, colons, commas, equals signs, hyphens, parentheses,
        // square brackets, @, #, *, backslashes, newlines, carriage returns and tabs from the name
        // before it reaches the SDK; for example, "Li(Dev)" becomes "LiDev".
        Matcher m = p.matcher(userName);
        userName = m.replaceAll("");

        if (!TextUtils.isEmpty(orgName)) {
            // The prefix is added after filtering, so orgName itself is not stripped; with org
            // "Ops" and name "Wu", the display name is "Ops一Wu".
            userName = orgName + "一" + userName;
        }

        NemoSDK.getInstance().loginExternalAccount(userName, userAccount, new ConnectNemoCallback() {
            @Override
            public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {
                hideLoadingDialog();
            }

            @Override
            public void onFailed(String s) {
                // SDK failure callbacks switch to the UI thread before touching dialogs, toasts or
                // finish.
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    LogUtils.isShowLog("cloud", "失败 == " + s);
                    showToast("登录小鱼账号失败：" + new ErrorCodeStr().getErrorCodeStr(s));
                    getThis().finish();
                });
            }

            @Override
            public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                LogUtils.isShowLog("cloud", "成功 == " + new Gson().toJson(loginResponseData) + "，b == " + b);
                // The call is placed only after login has succeeded.
                JoinMeeting();
            }
        });
    }

    private void JoinMeeting() {
        NemoSDK.getInstance().makeCall(confNo, confPwd, new MakeCallResponse() {
            @Override
            public void onCallSuccess() {
                hideLoadingDialog();
                LogUtils.isShowLog("cloud", "呼叫成功");
                Intent intent = new Intent(getThis(), XyCallActivity.class);
                intent.putExtra("number", confNo);

                // The live id forwarded as "startLive" comes from the bean when present, otherwise
                // from this activity's own "startLive" extra; an empty id is not forwarded.
                String id = "";
                if (h5LaunchMeetBean != null) {
                    id = h5LaunchMeetBean.getLiveid();
                    intent.putExtra("h5LaunchMeetBean", h5LaunchMeetBean);
                } else {
                    id = getIntent().getStringExtra("startLive");
                }
                if (!TextUtils.isEmpty(id))
                    intent.putExtra("startLive", id);
                startActivity(intent);
                getThis().finish();
            }

            @Override
            public void onCallFail(String error, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        LogUtils.isShowLog("cloud", "呼叫失败 Error Code: " + error + ", msg: " + msg);
                        Toast.makeText(context, "加入会议失败：" + msg, Toast.LENGTH_SHORT).show();
                        getThis().finish();

                    }
                });
            }
        });
    }


    private void checkPermission() {
        //通话权限
        RxPermissions rxPermissions = new RxPermissions(getThis());
        // Both permissions are requested together, and aBoolean is true only when all of them were
        // granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Intent intent = getIntent();
                        // A bean extra takes priority over liveId and confNo, and the return skips
                        // those sources.
                        H5LaunchMeetBean launchBean = (H5LaunchMeetBean) intent.getSerializableExtra("h5LaunchMeetBean");
                        if (launchBean != null) {
                            h5LaunchMeetBean = launchBean;
                            confNo = h5LaunchMeetBean.getMeetnumber();
                            confPwd = h5LaunchMeetBean.getPwd();
                            initLoginXY();
                            return;
                        }

                        String liveId = intent.getStringExtra("liveId");
                        if (TextUtils.isEmpty(liveId)) {
                            confNo = intent.getStringExtra("confNo");
                            confPwd = intent.getStringExtra("pwd");
                            initLoginXY();
                        } else {
                            // With a liveId, the meeting number is fetched first; login starts in
                            // initshow once onSuccess delivers it.
                            showLoadingDialog();
                            mPresenter.gainData(liveId);
                        }
                    } else {
                        showToast("请同意权限后再试");
                        getThis().finish();
                    }

                });
    }


    /**
     * Returns the activity itself, so inner classes and lambdas can reach the activity reference.
     */
    private JoinMeeting_Activity getThis() {
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_joinmeeting;
    }
}
