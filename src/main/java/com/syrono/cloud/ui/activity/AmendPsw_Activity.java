/*
 * Lets the user change the password: the submit button checks the three inputs, and only a set
 * that passes goes to the presenter with the old and new password. A reply with code 0 also
 * rewrites the saved login password when an account is stored and then closes the screen; any
 * other code shows the server message.
 */
package com.syrono.cloud.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.contract.AmendPswContract;
import com.syrono.cloud.utils.SharedpreferencesUtil;

/**
 * 修改密码：原密码、新密码、确认密码
 */
public class AmendPsw_Activity extends MvpActivity<AmendPswContract.AmendPswPresenter> implements AmendPswContract.IAmendPswView {

    EditText mInput_Old;
    EditText mInput_Psw;
    EditText mInput_Psw_Agin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_amendpsw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.titlebar_name)).setText("修改密码");
        mInput_Old = findViewById(R.id.amend_input_old_psw);
        mInput_Psw = findViewById(R.id.amend_input_psw);
        mInput_Psw_Agin = findViewById(R.id.amend_input_psw_agin);
        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        findViewById(R.id.amend_bt).setOnClickListener(v -> initJudgeSubmit());
    }

    @Override
    protected AmendPswContract.AmendPswPresenter createPresenter() {
        return new AmendPswContract.AmendPswPresenter();
    }

    /**
     * 校验输入后提交
     */
    private void initJudgeSubmit() {
        String old = mInput_Old.getText().toString();
        String psw = mInput_Psw.getText().toString();
        // Checks run in order and stop at the first failure, so only one toast shows; isEmpty
        // rejects only zero-length text, so a password of spaces passes.
        if (TextUtils.isEmpty(old)) {
            showToast("请输入原密码！");
        } else if (TextUtils.isEmpty(psw)) {
            showToast("请输入您的新密码！");
        } else if (TextUtils.isEmpty(mInput_Psw_Agin.getText().toString())) {
            showToast("请再次输入您的密码！");
        } else if (!mInput_Psw_Agin.getText().toString().equals(psw)) {
            showToast("您输入的两次密码不一致！");
        } else {
            showLoadingDialog();
            mPresenter.amendPsw(old, psw);
        }
    }

    @Override
    public void onSuccess(int type, Object o) {
        hideLoadingDialog();
        // Only type 1 is handled, but the loading dialog is closed for every type.
        if (type == 1) {
            BaseResult result = (BaseResult) o;
            if (result.getCode() == 0) {
                //已保存的账号密码同步更新，自动登录才能继续使用
                String account = SharedpreferencesUtil.getAccountInfo(this, "account");
                // With no saved account there is nothing to update; the new password is read again
                // from the input field when the reply arrives.
                if (!TextUtils.isEmpty(account)) {
                    SharedpreferencesUtil.saveAccountInfo(this, account, mInput_Psw.getText().toString());
                }
                showToast("修改成功！");
                finish();
            } else {
                showToast(result.getMsg());
            }
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        // A failed request only closes the dialog and shows no message, leaving the inputs in
        // place for another try.
        hideLoadingDialog();
    }
}
