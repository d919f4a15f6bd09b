/*
 * Feeds a FragmentPagerAdapter from a caller-supplied list of fragments, one page per list entry;
 * the page count comes only from that list.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CookBookTypeViewPagerAdapter extends FragmentPagerAdapter {

    private List<SupportFragment> mFragmentList;

    /**
     * Four fixed tab titles built once in the constructor; nothing here ties their count to the
     * size of the fragment list.
     */
    private final List<String> cookbookTypeTitleList;


    public CookBookTypeViewPagerAdapter(FragmentManager fm, List<SupportFragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
        cookbookTypeTitleList = new ArrayList<>();
        cookbookTypeTitleList.add("每日推荐");
        cookbookTypeTitleList.add("我的菜谱");
        cookbookTypeTitleList.add("自定义蒸箱菜谱");
        cookbookTypeTitleList.add("图库");
    }


    @Override
    public Fragment getItem(int i) {
        // A null or empty list, or any position past its end, yields null instead of throwing.
        if (mFragmentList == null || mFragmentList.size() == 0 || mFragmentList.size() <= i) {
            return null;
        }
        return mFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

}
