/*
 * Manages login state kept through SharedpreferencesUtil. A stored token means the user is logged
 * in, JumpLogin wipes stored data and opens the login screen, and autoLogin replays the saved
 * account and password to fetch a new token. autoLogin writes the token under the same "token" key
 * that isUserLogin reads, and it reports the outcome only through its callback.
 */
package com.syrono.cloud.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBLogin;
import com.syrono.cloud.ui.activity.Login_Activity;

public class JudgeLogin {

    //是否已经登录
    public static Boolean isUserLogin(Context mContext) {
        String token = SharedpreferencesUtil.getUserInfo_Single(mContext, "token");
        // The literal string "null" also counts as having no token.
        if (!token.equals("") && !token.equals("null") && !TextUtils.isEmpty(token)) {
            return true;
        } else {
            return false;
        }
    }

    public static void JumpLogin(Context mContext) {
        // Stored user data and the saved password are both cleared before the login screen opens.
        SharedpreferencesUtil.ClearData(mContext);
        SharedpreferencesUtil.ClearData_Psw(mContext);
        Intent intent = new Intent(mContext, Login_Activity.class);
        // NEW_TASK lets a non-Activity context start the screen. CLEAR_TASK removes the existing
        // back stack, so Back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isJump", "true");
        mContext.startActivity(intent);
    }

    /**
     * 自动登录
     */
    public static void autoLogin(Context context, AutoLoginCallback autoLoginCallback) {
        String account = SharedpreferencesUtil.getAccountInfo(context, "account");
        String password = SharedpreferencesUtil.getAccountInfo(context, "password");
        // Sends the stored credentials with a fixed platform and version string. The call is
        // asynchronous, so this method returns at once and the result arrives later.
        NetworkApi.createService(ApiUser.class)
                .login(account, password, "Android", "1.2.8")
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBLogin>>() {
                    @Override
                    public void onSuccess(BaseResult<TBLogin> response) {
                        // Code 0 means success, and only then is the new access token saved.
                        if (response.getCode() == 0) {
                            String token = response.getData().getAccess_token();
                            SharedpreferencesUtil.saveUserInfo_Sing(context, "token", token);
                            autoLoginCallback.callback(true);
                        } else {
                            autoLoginCallback.callback(false);
                        }


                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Network and other errors are reported as a plain false, just like a
                        // rejected login.
                        autoLoginCallback.callback(false);
                    }
                }));
    }

    public interface AutoLoginCallback {
        /**
         * 自动登录
         *
         * @param success 返回是否登录成功
         */
        void callback(boolean success);
    }
}
