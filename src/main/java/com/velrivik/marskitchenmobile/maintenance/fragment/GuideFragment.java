/*
 * Builds the guide section, a tab strip above a ViewPager with one tab and one page for each
 * title. initData asks the view model for the titles. When they arrive, dataObserver passes the
 * same list to initIndicator, which builds the tab titles and underline, and to initFragments,
 * which creates one GuideContentFragment per title and installs the fragments in the pager.
 * ViewPagerHelper.bind links the two so that swiping moves the tab highlight, while tapping a tab
 * sets the pager's current item. A separate appearance row opens AppearanceCleanActivity.
 */
package com.velrivik.marskitchenmobile.maintenance.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velrivik.business.basemvvm.BaseFragment;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.activity.AppearanceCleanActivity;
import com.velrivik.marskitchenmobile.maintenance.adapter.MaintenanceAdapter;
import com.velrivik.marskitchenmobile.maintenance.viewmodel.GuideVM;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class GuideFragment extends BaseFragment<GuideVM> {
    private MagicIndicator mIndicator; //滑动菜单
    private ViewPager mVpContent;//viewpager对应的item

    /**
     * 新建实例方法，用于接受传递进来的参数
     */
    public static GuideFragment newInstance() {
        // The bundle is empty because this fragment takes no parameters.
        Bundle args = new Bundle();
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setView() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initViews(View view) {
        mIndicator = view.findViewById(R.id.indicator);
        mVpContent = view.findViewById(R.id.vp_content);

        // Opens the appearance cleaning screen with an explicit intent that carries no extras.
        view.findViewById(R.id.ll_appearance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_mActivity, AppearanceCleanActivity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mViewModel.getContent();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.data.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> list) {
                // Both helpers receive the same list, so tab index i and page index i always refer
                // to the same title.
                initIndicator(list);
                initFragments(list);
            }
        });
    }

    /**
     * Each title becomes the argument of its page fragment, which sends it to its own view model
     * to fetch that page's content.
     */
    private void initFragments(List<String> menuTitles) {
        List<Fragment> mFragmentList = new ArrayList<>();
        for (String content : menuTitles) {
            mFragmentList.add(GuideContentFragment.newInstance(content));
        }
        // The child fragment manager nests the page fragments under this fragment instead of the
        // activity.
        MaintenanceAdapter mAdapter = new MaintenanceAdapter(getChildFragmentManager(), mFragmentList);
        mVpContent.setAdapter(mAdapter);

    }

    /**
     * 配置滑动指示器
     *
     * @param menuTitles 菜单标题
     */
    private void initIndicator(List<String> menuTitles) {

        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        commonNavigator.setAdjustMode(true);
        // Right padding is read from a dimension resource and converted to whole pixels by the int
        // cast.
        commonNavigator.setRightPadding((int) getResources().getDimension(R.dimen.x330));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return menuTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Titles shift from the normal color to the selected color as the pager moves
                // between pages.
                simplePagerTitleView.setNormalColor(Color.parseColor("#6b8299"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0080ff"));
                simplePagerTitleView.setText(menuTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVpContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#0080ff"));
                indicator.setMode(1);
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection events to the indicator, so swipes update
        // the highlighted tab.
        ViewPagerHelper.bind(mIndicator, mVpContent);

    }
}
