/*
 * Adapts an OkHttp callback to the app's DisposeDataListener and delivers every outcome on the
 * main thread. The constructor copies the listener and class from a DisposeDataHandle and binds a
 * WeakHandler to the main looper. onFailure and onResponse run off the UI thread and post
 * runnables through that handler. A failed call reports a fixed network message, an empty body
 * reports a data error, and any other body goes to the listener as the raw string. Static helpers
 * parse JSON into BaseResult or BaseResultArr by building the generic type by hand.
 */
package com.syrono.cloud.net;

import android.os.Looper;
import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.google.gson.Gson;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CommonJsonCallback implements Callback {
    //与业务约定的协议 字段
    protected final String RESULT_CODE = "code";
    protected final String RESULT_CODE_VALUE = "0";
    protected final String ERROR_MSG = "emsg";
    protected final String DATA_MSG = "数据异常";

    //错误回调 EMSG交给业务层处理
    protected final int NETWORK_ERROR = -1;//网络问题
    protected final int JSON_ERROR = -2;//解析问题
    protected final int OTHER_ERROR = -3;//未知问题

    private DisposeDataListener mListener;//自定义事件回调
    private Class<?> mClass;//需要解析内部类字段
    private WeakHandler mHandler;//切换消息，到主线程更新ui

    public CommonJsonCallback(DisposeDataHandle handle) {
        this.mListener = handle.mListener;
        this.mClass = handle.mClass;
        this.mHandler = new WeakHandler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        //此时还在非UI线程，所以通过Handler切换到主线程
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.isShowLog("失败", e.getMessage());
                mListener.onFailure("网络异常，请检查后再试！");

            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read on the calling thread before posting, so the main-thread runnable only
        // receives the finished string; an OkHttp response body can be consumed only once.
        final String result = response.body().string();
        //此时还在非UI线程，所以要转发
        LogUtils.isShowLog("klife--成功", result);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(result);
            }
        });
    }

    private void handleResponse(String responseObj) {
        try {
            //如果服务器端返回的数据为空，则对用户来说是失败的
            if (TextUtils.isEmpty(responseObj)) {
                mListener.onFailure("请求数据异常");
                return;
            }

            // The body goes out unparsed. Anything the listener throws is caught, printed and
            // reported through the listener's failure path.
            mListener.onSuccess(responseObj);

        } catch (Throwable e) {
            e.printStackTrace();
            mListener.onFailure(DATA_MSG);
        }
    }


    /**
     * A minimal ParameterizedType so Gson can be given a generic type at runtime, for example
     * BaseResult with cls as its argument. A null args array becomes an empty one, and the owner
     * type is always null.
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {
        private final Class raw;
        private final Type[] args;

        public ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

    /**
     * 单个对象
     */
    public static <T> BaseResult<T> fromJsonObject(String reader, Class<?> cls) {
        //参2：声明所有定义的类型
        ParameterizedType parameterizedType = new ParameterizedTypeImpl(BaseResult.class, new Class[]{cls});
        // Gson reads the type argument from parameterizedType, so the inner data is built as cls
        // instead of Gson's default generic structure.
        return new Gson().fromJson(reader, parameterizedType);
    }

    /**
     * 泛型
     */
    public static <T> BaseResultArr<T> fromJsonArray(String reader, Class<T> t) {
        // Same approach as fromJsonObject, with BaseResultArr as the raw type.
        ParameterizedType parameterizedType = new ParameterizedTypeImpl(BaseResultArr.class, new Class[]{t});
        return new Gson().fromJson(reader, parameterizedType);
    }

}
