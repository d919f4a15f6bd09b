/*
 * Backs a pager with a given fragment list, one page per entry, and counts zero pages for a null
 * list.
 */
package com.velrivik.marskitchenmobile.maintenance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the maintenance guide: one fragment a tab.
 */
public class MaintenanceAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList;

    /**
     * Stores the caller's list reference without copying it.
     */
    public MaintenanceAdapter(FragmentManager manager, List<Fragment> fragmentList) {
        super(manager);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions come from the pager below getCount, so a null list is never indexed here.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
