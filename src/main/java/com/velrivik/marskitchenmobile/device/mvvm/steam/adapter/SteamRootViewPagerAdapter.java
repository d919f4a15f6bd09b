/*
 * Supplies the given fragments to a ViewPager in list order, with the page count equal to the list
 * size, or zero for a null list.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Introduction : viewPage适配器
 */
public class SteamRootViewPagerAdapter extends FragmentPagerAdapter {

    private List<SupportFragment> mFragmentList;
    private final List<String> titleList;

    public SteamRootViewPagerAdapter(FragmentManager manager, List<SupportFragment> fragmentList) {
        super(manager);
        mFragmentList = fragmentList;
        // Holds two tab labels in order: quick steamed dishes, then custom steamed dishes.
        titleList = new ArrayList<>();
        titleList.add("快速蒸菜");
        titleList.add("自定义蒸菜");
    }

    @Override
    public Fragment getItem(int position) {
        // Any index past the end, or a null or empty list, yields null instead of throwing.
        if (mFragmentList == null || mFragmentList.size() == 0 || mFragmentList.size() <= position) {
            return null;
        }
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }


}
