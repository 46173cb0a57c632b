package com.ccin.mvplibrary.network;

import android.text.TextUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp, with RxJava 2 call adapters and Gson. The base URL is a setting: the
 * system property app.baseUrl when set, else the stand-in server on this machine. It must end
 * with "/" because ApiUrl's paths are relative.
 */
public class NetworkApi {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    // true：正式环境，false：测试环境
    public static boolean isFormal = false;
    public static String mBaseUrl = System.getProperty("app.baseUrl", DEFAULT_BASE_URL);

    private static INetworkRequiredInfo iNetworkRequiredInfo;
    private static Retrofit retrofit;

    /**
     * Called once from the application. Reads the base URL setting again, so each start of the app
     * uses the current one.
     */
    public static synchronized void init(INetworkRequiredInfo networkRequiredInfo) {
        iNetworkRequiredInfo = networkRequiredInfo;
        mBaseUrl = System.getProperty("app.baseUrl", DEFAULT_BASE_URL);
        retrofit = null;
    }

    public static <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Subscribes the observer itself: the request runs on the io scheduler and the result is
     * delivered on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(Observer<T> observer) {
        return upstream -> {
            io.reactivex.Observable<T> observable = upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(observer);
            return observable;
        };
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // 登录后每个请求都带上 token（与 CommonRequest 同名的请求头）
                        String token = iNetworkRequiredInfo == null ? null : iNetworkRequiredInfo.getToken();
                        Request.Builder builder = chain.request().newBuilder();
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("jp-token", token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
