/*
 * Builds the save-progress GET request from three string parameters and sends it asynchronously on
 * one shared OkHttp client. CommonJsonCallback passes the reply to the given listener.
 */
package com.syrono.cloud.api;

import android.content.Context;

import com.syrono.cloud.net.CommonJsonCallback;
import com.syrono.cloud.net.CommonRequest;
import com.syrono.cloud.net.DisposeDataHandle;
import com.syrono.cloud.net.DisposeDataListener;
import com.syrono.cloud.net.RequestParams;

import okhttp3.OkHttpClient;

/**
 * Requests of the older OkHttp stack (com.syrono.cloud.net), answered on the main thread.
 */
public class ApiClass {

    /**
     * Shared by every call so OkHttp can reuse its connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 保存视频播放进度（秒）
     */
    public static void saveVideoProgress(Context context, String courseId, String chapterId, int progress,
                                         DisposeDataListener listener) {
        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        params.put("chapterId", chapterId);
        // Sent as decimal text, so 125 seconds becomes "125".
        params.put("progress", String.valueOf(progress));
        client.newCall(CommonRequest.createGetRequest(context, ApiUrl.URL_SAVE_PROGRESS, params))
                .enqueue(new CommonJsonCallback(new DisposeDataHandle(listener)));
    }
}
