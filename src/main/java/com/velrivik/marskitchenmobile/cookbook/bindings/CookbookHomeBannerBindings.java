/*
 * Binding helper that pushes banner strings into the ViewPager's adapter; it does nothing before
 * an adapter is set, and another adapter type fails the cast.
 */
package com.velrivik.marskitchenmobile.cookbook.bindings;

import android.support.v4.view.ViewPager;

import com.velrivik.marskitchenmobile.cookbook.mvvm.home.adapter.CookBookHomeViewPagerAdapter;

import java.util.List;

public class CookbookHomeBannerBindings {
    public static void setDatas(ViewPager viewPager, List<String> datas){
        CookBookHomeViewPagerAdapter adapter = (CookBookHomeViewPagerAdapter) viewPager.getAdapter();
        if(adapter != null) adapter.setNewData(datas);
    }
}
