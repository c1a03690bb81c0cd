/*
 * Keeps one process-wide Retrofit instance, built the first time getInstance runs through the
 * nested holder class, and hands out API interfaces from it through create. Every request passes
 * an OkHttp interceptor that asks DataManager for the token at send time, so a token saved after
 * login applies to later calls without rebuilding the client.
 */
package com.quatafen.shoptask.http;

import com.quatafen.shoptask.constant.Constants;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * Builds the Retrofit client for Constants.HTTP_URL: JSON through Gson, calls as RxJava
 * Observables, and the saved login token sent as the "token" header of every request.
 */
public class HttpManager {

    private final Retrofit mRetrofit;

    public static HttpManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initialises this class on first access, so the single instance is created once and
     * only when first asked for.
     */
    private static class Holder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    private HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("token", DataManager.getInstance().getSpToken())
                            .build();
                    return chain.proceed(request);
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.HTTP_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
