/*
 * Password recovery screen that checks the phone, code and new-password inputs and then calls the
 * presenter, handling the replies in onSuccess by flag. Pressing the code button calls RandomCode;
 * a successful flag 1 reply supplies a code and timestamp that are turned into a sign and sent
 * with the phone number through SmsCode. A successful flag 2 reply starts a once-per-second
 * countdown that blocks further code requests until it ends. Pressing submit calls ResetPsw, and a
 * successful flag 3 reply closes the screen.
 */
package com.syrono.cloud.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBRandom;
import com.syrono.cloud.contract.ForgetPswContract;
import com.syrono.cloud.utils.Md5Sha256Utils;

public class ForgetPsw_Activity extends MvpActivity<ForgetPswContract.ForgetPswPresenter> implements ForgetPswContract.IForgetPswView {
    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.amend_get_code)
    TextView mBtCode;
    @BindView(R.id.amend_input_phone)
    EditText mInput_Phone;
    @BindView(R.id.amend_input_code)
    EditText mInput_Code;
    @BindView(R.id.amend_input_psw)
    EditText mInput_Psw;
    @BindView(R.id.amend_input_psw_agin)
    EditText mInput_Psw_Agin;

    /**
     * Gates the code button: false while the countdown runs, so initJudgeCode then ignores
     * presses.
     */
    private boolean isClick=true;
    private static final int GET_CODE=0;

    /**
     * Seconds left in the countdown; set back to 59 only when the countdown finishes.
     */
    private int count=59;


    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpsw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("找回密码");

    }

    @OnClick({R.id.amend_bt,R.id.titlebar_back,R.id.amend_get_code})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.amend_bt:
                initJudgeSubmit();
                break;
            case R.id.amend_get_code:
                initJudgeCode();
                break;
            case R.id.titlebar_back:
                finish();
                break;
        }
    }


    /**
     * 校验输入后提交重置密码
     */
    private void initJudgeSubmit(){
        // Checks run in order and stop at the first failure: empty phone, empty code, empty
        // password, empty repeat, mismatch, then length and content.
        if(TextUtils.isEmpty(mInput_Phone.getText().toString())){
            showToast("手机号/账号不能为空！");
        }else if(TextUtils.isEmpty(mInput_Code.getText().toString())){
            showToast("请输入验证码！");
        }else if(TextUtils.isEmpty(mInput_Psw.getText().toString())){
            showToast("请输入您的新密码！");
        }else if(TextUtils.isEmpty(mInput_Psw_Agin.getText().toString())){
            showToast("请再次输入您的密码！");
        }else if(!mInput_Psw_Agin.getText().toString().equals(mInput_Psw.getText().toString())){
            showToast("您输入的两次密码不一致！");
        }else {
            String psw=mInput_Psw.getText().toString();
            // Length is checked before content; for example "abc123" (6 chars) fails on length,
            // "abcdefgh" (8 chars) passes length but fails the pattern, and "abcd1234" passes
            // both.
            if(psw.length()>=8&&psw.length()<=20){

                // The pattern needs at least one ASCII letter and at least one digit anywhere;
                // other characters are allowed.
                if(!psw.matches("^(?=.*[a-zA-Z])(?=.*\\d).+$")){
                    showToast("密码不含字符或数字");
                }else {
                    showLoadingDialog();
                    mPresenter.ResetPsw(mInput_Code.getText().toString(),psw,mInput_Phone.getText().toString());
                }
            }else {
                showToast("密码长度不是8-20位");
            }


        }
    }
    /**
     * 发送短信验证码
     */
    private void initJudgeCode(){
        // Only the phone is required to request a code; while isClick is false a press does
        // nothing and shows no message.
        if(TextUtils.isEmpty(mInput_Phone.getText().toString())){
            showToast("手机号/账号不能为空！");
        }else {
            if(isClick){
                showLoadingDialog();
                mPresenter.RandomCode();

            }
        }
    }
    @Override
    protected ForgetPswContract.ForgetPswPresenter createPresenter() {
        return new ForgetPswContract.ForgetPswPresenter();
    }

    @Override
    public void onSuccess(int flag, Object Data) {
        hideLoadingDialog();
        // Any exception while handling a reply, such as a failed cast when Data is not the
        // expected type or a null data object, is caught and shown as a generic error toast.
        try {
            if(flag==1){
                BaseResult<TBRandom> result= (BaseResult<TBRandom>) Data;
                if(result.getCode()==0){
                    String code=result.getData().getCode();
                    // The same timestamp text is used to build the sign and is sent alongside it,
                    // so both carry one value.
                    String timestamp=""+result.getData().getTimestamp();
                    String sign=Md5Sha256Utils.encryptionTo_dc(code,timestamp);

                    mPresenter.SmsCode(sign,timestamp,mInput_Phone.getText().toString());

                }else {
                    showToast(result.getMsg());
                }
            }else if(flag==2){
                BaseResult<String > result= (BaseResult<String >) Data;
                if(result.getCode()==0){
                    showToast("短信验证码发送成功");
                    // Starts the countdown: the label shows 59s and the first GET_CODE message is
                    // queued one second ahead.
                    isClick=false;
                    mBtCode.setText("剩余59s");
                    mHandler.sendEmptyMessageDelayed(GET_CODE,1000);
                }else {
                    showToast(result.getMsg());
                }
            }else if(flag==3){
                BaseResult<Object> result=(BaseResult<Object>) Data;
                if(result.getCode()==0){
                    showToast("重置成功！");
                    finish();
                }else {
                    showToast(result.getMsg());
                }
            }
        }catch (Throwable e){
            showToast("数据异常，请稍后重试");
        }
    }

    @Override
    public void onFail(Throwable e) {
        // Only hides the dialog; no message is shown, and isClick and any running countdown are
        // left as they were.
        hideLoadingDialog();
    }

    @Override
    public void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // Each message lowers count by one and queues the next: from 59 the label reads 58s after
        // one second and 0s after 59 messages, and the 60th message re-enables the button and
        // resets count.
        if(msg.what==GET_CODE){
            if(count>0){
                count--;
                mBtCode.setText("剩余"+count+"s");
                mHandler.sendEmptyMessageDelayed(GET_CODE,1000);
            }else {
                isClick=true;
                mBtCode.setText("获取验证码");
                count=59;
            }
        }

    }
}
