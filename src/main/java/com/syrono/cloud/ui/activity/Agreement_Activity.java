/*
 * Shows the user agreement or the privacy policy as HTML text fetched through the presenter. A
 * "type" extra of "1" selects the user agreement; any other value, including a missing extra,
 * selects the privacy policy. The matching key goes to the presenter, and the answer arrives in
 * onSuccess or onFail, both of which close the loading dialog first.
 */
package com.syrono.cloud.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBAgreement;
import com.syrono.cloud.contract.AgreementContract;

/**
 * 用户协议（type "1"）/ 隐私政策（type "2"）
 */
public class Agreement_Activity extends MvpActivity<AgreementContract.AgreementPresenter> implements AgreementContract.IAgreementView {

    TextView mContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mContent = findViewById(R.id.agreement_content);
        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        boolean isUser = "1".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.titlebar_name)).setText(isUser ? "用户协议" : "隐私政策");
        showLoadingDialog();
        mPresenter.getData(isUser ? "user_agreement" : "privacy_policy");
    }

    @Override
    protected AgreementContract.AgreementPresenter createPresenter() {
        return new AgreementContract.AgreementPresenter();
    }

    @Override
    public void onSuccess(Object o) {
        hideLoadingDialog();
        // The cast expects the presenter to deliver a BaseResult wrapping TBAgreement; code 0 with
        // data present counts as success, and anything else shows the server's msg.
        BaseResult<TBAgreement> result = (BaseResult<TBAgreement>) o;
        if (result.getCode() == 0 && result.getData() != null) {
            mContent.setText(Html.fromHtml(result.getData().getContent()));
        } else {
            showToast(result.getMsg());
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        hideLoadingDialog();
        showToast("加载失败");
    }
}
