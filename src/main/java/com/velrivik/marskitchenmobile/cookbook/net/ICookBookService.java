/*
 * Retrofit interface to the cookbook server with one call, which returns the recommended menu list
 * wrapped in the result envelope as an RxJava Observable.
 */
package com.velrivik.marskitchenmobile.cookbook.net;

import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.data.MenuListEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ICookBookService {

    /**
     * Each map entry becomes its own query parameter, and each list element becomes a repeated
     * deviceMacList parameter.
     */
    @GET("menu-anon/findRecommendList")
    Observable<CookBookResultBean<MenuListEntity>> findRecommendList(@QueryMap HashMap<String, Object> params,
                                                                     @Query("deviceMacList") ArrayList<String> deviceMacList);

}
