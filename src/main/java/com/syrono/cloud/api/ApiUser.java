/*
 * Declares the Retrofit calls for account actions: file upload, login, SMS code, random string,
 * password reset and change, avatar update, logout, user info and agreement text. Most send form
 * fields in a POST body. upFile sends multipart parts, randomCode sends a query key, and
 * getUserInfo places the token in the path. Every call returns an Observable of BaseResult, built
 * from an ApiUrl path relative to the Retrofit base URL.
 */
package com.syrono.cloud.api;

import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBAgreement;
import com.syrono.cloud.bean.TBLogin;
import com.syrono.cloud.bean.TBRandom;
import com.syrono.cloud.bean.TBUpFile;
import com.syrono.cloud.bean.TBUserInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiUser {

    @Multipart
    @POST(ApiUrl.URL_UPFILE)
    Observable<BaseResult<TBUpFile>> upFile(@Part List<MultipartBody.Part> filePart);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST(ApiUrl.URL_LOGIN)
    Observable<BaseResult<TBLogin>> login(@Field("username") String username,
                                          @Field("password") String password,
                                          @Field("terminal") String terminal,
                                          @Field("version") String version);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST(ApiUrl.URL_SMS_CODE)
    Observable<BaseResult> smsCode(@Field("app") String app,
                                   @Field("dc") String dc,
                                   @Field("timestamp") String timestamp,
                                   @Field("phone") String phone);

    /**
     * 获取随机字符串
     */
    @GET(ApiUrl.URL_RANDOM_CODE)
    Observable<BaseResult<TBRandom>> randomCode(@Query("app") String app);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST(ApiUrl.URL_RESET_PSW)
    Observable<BaseResult> resetPsw(@Field("code") String code,
                                    @Field("password") String psw1,
                                    @Field("phone") String phone);

    /**
     * 获取用户信息
     */
    @GET(ApiUrl.URL_USERINFO + "{token}")
    Observable<BaseResult<TBUserInfo>> getUserInfo(@Path("token") String token);

    /**
     * 修改用户头像
     */
    @FormUrlEncoded
    @POST(ApiUrl.URL_AMEND_HEAD)
    Observable<BaseResult> amendHead(@Field("userId") String userId,
                                     @Field("url") String url);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST(ApiUrl.URL_AMEND_PSW)
    Observable<BaseResult> amendPsw(@Field("password") String psw,
                                    @Field("newPwd") String newPwd);

    /**
     * 退出登录
     */
    @POST(ApiUrl.URL_LOGIN_OUT)
    Observable<BaseResult> loginOut();

    /**
     * 获取协议
     */
    @FormUrlEncoded
    @POST(ApiUrl.URL_AGREEMENT)
    Observable<BaseResult<TBAgreement>> getAgreement(@Field("slug") String slug);
}
