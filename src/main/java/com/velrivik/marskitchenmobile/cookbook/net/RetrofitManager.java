/*
 * Single enum instance that lazily builds and caches the Retrofit object and OkHttp client used
 * for the cookbook server. netCookBook builds Retrofit on its first call with the base URL from
 * ServerUrlManager, a Gson converter, an RxJava adapter that subscribes on the io scheduler, and
 * the client from getCookOkHttp. That client adds fixed headers and a user-agent to every request.
 * clear drops every cached field, so the next call rebuilds them from the current URL.
 */
package com.velrivik.marskitchenmobile.cookbook.net;

import com.google.gson.GsonBuilder;
import com.velrivik.marskitchenmobile.cookbook.utils.App;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public enum  RetrofitManager {
    INSTANCE;

    private Retrofit mBaseRetrofit;
    private Retrofit mCookBookRetrofit;
    private Retrofit mNewRetrofit;
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;
    private OkHttpClient mCookOkHttpClient;

    /**
     * Passes each request on unchanged.
     */
    Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    };

    /**
     * The base URL is read only when Retrofit is first built, so a new URL takes effect only after
     * clear(); ServiceManager's cached proxies must also be cleared, because they hold the old
     * instance.
     */
    public Retrofit netCookBook() {//智能菜谱
        if (mCookBookRetrofit == null) {
            new GsonBuilder()
                    .setLenient()
                    .create();
            mCookBookRetrofit = new Retrofit.Builder()
                    .baseUrl(ServerUrlManager.getCookBookUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(getCookOkHttp())
                    .build();
        }
        return mCookBookRetrofit;
    }

    private OkHttpClient getCookOkHttp() {
        if (mCookOkHttpClient == null) {
            // Read and connect timeouts are both 30 seconds.
            mCookOkHttpClient = new OkHttpClient()
                    .newBuilder()
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // header() replaces any existing value under the same name rather than
                            // adding a second one.
                            Request request = chain.request().newBuilder()
                                    .header("content-type", "application/json")
                                    .header("Mars-Terminal", "Android")
                                    .header("Mars-Device-Id", "")
                                    .header("platform", "1")
                                    .header("Mars-App", "huofen")
                                    .header("User-Agent", UserAgentUtil.getBaseUserAgent(App.getContext(), ""))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return mCookOkHttpClient;
    }

    /**
     * Splits the trimmed text into chunks of at most 3000 characters; for example, 7000 characters
     * give 0–3000, 3000–6000 and 6000–7000.
     */
    public static void showLog(String log) {
        String msg = log.trim();
        int index = 0;
        int maxLength = 3000;
        String sub;
        // split into chunks of at most maxLength characters
        while (index < msg.length()) {
            // The last chunk takes whatever remains, so substring never runs past the end.
            sub = (msg.length() <= index + maxLength) ? msg.substring(index) : msg.substring(index, index + maxLength);
            index += maxLength;
        }
    }

    /**
     * Resets only this holder's fields; ServiceManager keeps its proxies until its own clear is
     * called.
     */
    public void clear() {
        mRetrofit = null;
        mNewRetrofit = null;
        mBaseRetrofit = null;
        mOkHttpClient = null;
        mCookOkHttpClient = null;
        mCookBookRetrofit = null;
    }

}
