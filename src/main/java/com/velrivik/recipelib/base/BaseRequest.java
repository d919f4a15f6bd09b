/*
 * Builds one Retrofit ApiService for the recipe API lazily, on the first getDefault call, and
 * hands that same instance to every later caller. Each request passes through an OkHttp
 * interceptor that stamps the Authorization header before it is sent. Replies are parsed with
 * Gson, and ApiService methods may return RxJava 2 types.
 */
package com.velrivik.recipelib.base;

import com.velrivik.common.utils.HostSetting;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.velrivik.recipelib.api.ApiService;
import com.velrivik.recipelib.constant.RecipeConstant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit ApiService of the recipe API on RecipeConstant.BASE_URL; every request carries
 * the market's APPCODE authorization.
 */
public class BaseRequest {

    private static BaseRequest sDefault;
    private final ApiService mApiService;

    private BaseRequest(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any Authorization value already on the request, so a
                        // call never carries two of them.
                        return chain.proceed(chain.request().newBuilder()
                                .header("Authorization", "APPCODE " + RecipeConstant.APP_CODE)
                                .build());
                    }
                })
                .build();
        mApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and each build a
     * client.
     */
    public static synchronized BaseRequest getDefault() {
        if (sDefault == null) {
            sDefault = new BaseRequest(HostSetting.url("recipe", RecipeConstant.BASE_URL));
        }
        return sDefault;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
