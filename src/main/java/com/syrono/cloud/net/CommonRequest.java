/*
 * Builds OkHttp requests that carry the stored token in a header. createRequest serialises any
 * object to JSON and posts it with a jp-token header. createGetRequest appends each URL parameter
 * to the query string and sends the token as Klife-User-Token.
 */
package com.syrono.cloud.net;

import android.content.Context;

import com.google.gson.Gson;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CommonRequest {
    private static final MediaType FROM_DATA=MediaType.parse("multipart/form-data");


    public static Request createRequest(Context context,String url,Object object) {
        String json =new Gson().toJson(object);
        String token = SharedpreferencesUtil.getUserInfo_Single(context, "token");
        LogUtils.isShowLog("cloud--地址",url);
        LogUtils.isShowLog("cloud--参数",json);
        // The JSON text is sent as the body unchanged, not as key=value pairs, even though the
        // media type says form-urlencoded.
        RequestBody formBody=FormBody.create(MediaType.parse("application/x-www-form-urlencoded"),json);
        return new Request.Builder()
                .addHeader("jp-token",token)
                .url(url).post(formBody)
                .build();
    }

    public static Request createGetRequest(Context context,String url, RequestParams params){
        StringBuilder mStringBuilder=new StringBuilder(url);
        mStringBuilder.append("?");
        String klKey = SharedpreferencesUtil.getUserInfo_Single(context, "token");
        if (params!=null){
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                mStringBuilder.append(entry.getKey());
                mStringBuilder.append("=");
                mStringBuilder.append(entry.getValue());
                mStringBuilder.append("&");
            }
        }
        // The builder always ends with a trailing "?" or "&", so the last character is cut. For
        // example, "a/b?x=1&" becomes "a/b?x=1", and with null params "a/b?" becomes "a/b".
        LogUtils.isShowLog("klife--url",mStringBuilder.substring(0,mStringBuilder.length() - 1));
        return new Request.Builder()
                .addHeader("Klife-User-Token",klKey)
                .url(mStringBuilder.substring(0,mStringBuilder.length() - 1)).get()
                .build();
    }
}
