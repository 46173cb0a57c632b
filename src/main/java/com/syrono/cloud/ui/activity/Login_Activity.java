/*
 * Runs the login screen. initData fills the account and password fields from preferences and
 * submits them at once when both are non-empty. Manual and automatic submits both pass through
 * initJudge, which validates the fields and the protocol checkbox before the presenter is asked to
 * log in. Results return in two steps through onSuccess: tag 1 carries the token and starts the
 * user-info request, and tag 2 saves the profile, navigates and stores the credentials. A back
 * press needs a second press within two seconds to close every activity.
 */
package com.syrono.cloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.BaseApplication;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBLogin;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.contract.LoginContract;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;

public class Login_Activity extends MvpActivity<LoginContract.LoginPresenter> implements LoginContract.ILoginView {

    @BindView(R.id.login_input_phone)
    EditText inputAccount;
    @BindView(R.id.login_input_psw)
    EditText inputPsw;
    @BindView(R.id.login_cbx_protocol)
    CheckBox cbxProtocol;

    /**
     * Only the exact string "true" sends the user to MainActivity after login. Null, empty or any
     * other value finishes this screen instead.
     */
    private String isJump = "";
    /**
     * On a first login the checkbox starts unchecked, so a cached auto-login still stops at the
     * protocol check until the user ticks it.
     */
    boolean isFirstLogin = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isJump = getIntent().getStringExtra("isJump"); // "true" 时登录后跳转首页

        // 初次登录时不默认勾选隐私协议
        isFirstLogin = SharedpreferencesUtil.isFirstLogin(this);
        cbxProtocol.setChecked(!isFirstLogin);

        // A null cached value would throw at length() and land in the catch, which skips
        // auto-login without any message.
        try {
            String iPhone = SharedpreferencesUtil.getAccountInfo(this, "account");
            String iPsw = SharedpreferencesUtil.getAccountInfo(this, "password");
            inputAccount.setText(iPhone);
            inputPsw.setText(iPsw);

            //从缓存获取账号密码后直接登录
            if (iPhone.length() > 0 && iPsw.length() > 0) {
                // Auto-login uses the same validation path as the login button, so every check
                // still applies.
                initJudge();
            }

        } catch (Throwable e) {
            e.getMessage();
        }

    }

    @OnClick({R.id.login_bt, R.id.login_bt_forget, R.id.login_tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_bt:
                initJudge();
                break;
            case R.id.login_bt_forget:
                startActivity(new Intent(this, ForgetPsw_Activity.class));
                break;
            case R.id.login_tv_protocol:
                Intent intent = new Intent(context, Agreement_Activity.class);
                intent.putExtra("type", "2");
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in order: account, then password, then protocol. The first failure shows a toast
     * and returns without a request. The loading dialog opened here is closed by onSuccess or
     * onFail.
     */
    private void initJudge() {
        hideKeyboard();
        if (TextUtils.isEmpty(inputAccount.getText().toString())) {
            showToast("用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(inputPsw.getText().toString())) {
            showToast("密码不能为空！");
            return;
        }
        if (!cbxProtocol.isChecked()) {
            showToast("请同意下方《隐私协议》后再进行登录。");
            return;
        }

        showLoadingDialog();
        // 提交登录请求
        mPresenter.Login(inputAccount.getText().toString()
                , inputPsw.getText().toString());
    }

    @Override
    protected LoginContract.LoginPresenter createPresenter() {
        return new LoginContract.LoginPresenter();
    }

    @Override
    public void onSuccess(int tag, Object o) {
        hideLoadingDialog();
        LogUtils.isShowLog("cloud", "onSuccess：" + tag);
        try {
            // 1.登录成功获取token
            if (tag == 1) {
                BaseResult baseResult = (BaseResult) o;
                // Code 0 continues the chain and code 1 shows the server message. Any other code
                // does nothing further, although the dialog has already been hidden.
                if (baseResult.getCode() == 0) {// 获取成功
                    TBLogin tbLogin = (TBLogin) baseResult.getData();

                    String token = tbLogin.getAccess_token();
                    LogUtils.isShowLog("cloud", "token received");
                    // 保存token
                    SharedpreferencesUtil.saveUserInfo_Sing(this, "token", token);

                    // The token is saved first, so it is in preferences before the user-info
                    // response reaches the tag 2 branch.
                    mPresenter.userInfo(token);


                } else if (baseResult.getCode() == 1) {
                    showToast(baseResult.getMsg());
                }
            }

            // 2.根据token获取用户信息
            else if (tag == 2) {
                // A wrong type or null data here throws, and the catch below turns it into the
                // generic failure toast.
                TBUserInfo userInfo = (TBUserInfo) ((BaseResult) o).getData();

                // 保存用户信息
                SharedpreferencesUtil.saveUserInfo(this, userInfo.getRealName(), userInfo.getUsername(),
                        userInfo.getParentId(), userInfo.getMobile(), userInfo.getUserId(),
                        userInfo.getPersonId(), userInfo.getAvatar(), userInfo.getOrgName());


                // 登录页跳转
                if ("true".equals(isJump)) {
                    // The first-login flag is recorded only on this path, so finishing back to the
                    // caller leaves it unchanged.
                    startActivity(new Intent(this, MainActivity.class));
                    SharedpreferencesUtil.saveFirstLogin(this);
                } else {
                    // finish() only schedules closing, so the account and password below are still
                    // saved on both paths.
                    finish();
                }
                // 保存账号密码
                SharedpreferencesUtil.saveAccountInfo(this, inputAccount.getText().toString()
                        , inputPsw.getText().toString());
            }

        } catch (Throwable e) {
            LogUtils.isShowLog("cloud", "onSuccess error：" + e.getMessage());
            showToast("登录失败，请稍后重试");
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        // No toast is shown here; the user sees only that the dialog disappears.
        hideLoadingDialog();
        LogUtils.isShowLog("cloud", "onFail：" + throwable.getMessage());
    }

    /**
     * Starts at 0, so the first back press always exceeds 2000 ms and shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown; exit() decides between warning and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Example: a press at 10000 sets exitTime. A second press at 11500 differs by 1500 and
        // closes the app, while a press at 12500 differs by 2500, warns again and resets the time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出云上妇幼");
            exitTime = System.currentTimeMillis();
        } else {
            BaseApplication.getActivityManager().finishAllActivity();
            finish();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // 关闭输入键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus or the window already declares a hidden keyboard state.
        if (inputMethodManager != null
                && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            inputMethodManager
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
