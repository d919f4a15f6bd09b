/*
 * Serves a fixed list of fragments to a pager by position, and reports zero pages when the list is
 * null.
 */
package com.velrivik.marskitchenmobile.maintenance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the appearance cleaning screen: one fragment a tab.
 */
public class AppearanceAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList;

    /**
     * The list is kept by reference, so later changes to it show up in getCount.
     */
    public AppearanceAdapter(FragmentManager manager, List<Fragment> fragmentList) {
        super(manager);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so a null list is never indexed.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
