/*
 * Shows cleaning guides as a row of tabs over a swipeable pager. initViews sets up the top bar,
 * looks up the tab strip and pager, and asks the view model to load data. Results come back
 * through the view model's titles LiveData, observed in dataObserver. Each list it emits builds
 * one tab title and one content fragment per entry, and binding the strip to the pager keeps
 * tapping and swiping in step. The observer callback uses the two views that initViews looked up.
 */
package com.velrivik.marskitchenmobile.maintenance.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.adapter.AppearanceAdapter;
import com.velrivik.marskitchenmobile.maintenance.fragment.AppearanceContentFragment;
import com.velrivik.marskitchenmobile.maintenance.viewmodel.AppearanceCleanVM;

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

public class AppearanceCleanActivity extends BaseActivity<AppearanceCleanVM> {


    /**
     * Tab strip and pager, looked up in initViews and filled each time titles emits.
     */
    private MagicIndicator clean_indicator;
    private ViewPager clean_vp_container;

    @Override
    public int setView() {
        return R.layout.activity_appearance_clean;
    }

    @Override
    public void initViews() {
        QMUIStatusBarHelper.translucent(this);        // 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);// 修改顶部图标颜色
        QMUITopBar qmui_topbar = findViewById(R.id.qmui_appearance_title);
        qmui_topbar.setTitle("外观表面清洁指南");
        qmui_topbar.setBackgroundDividerEnabled(false);
        qmui_topbar.addLeftImageButton(R.mipmap.ic_title_back, R.id.top_bar_left)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        clean_indicator = findViewById(R.id.clean_indicator);
        clean_vp_container = findViewById(R.id.clean_vp_container);
        // This returns nothing; the loaded titles arrive later through the observer registered in
        // dataObserver.
        mViewModel.getData();
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Each emission rebuilds both the indicator and the pager, so a new titles list replaces
        // any earlier tabs.
        mViewModel.titles.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> titles) {
                initIndicator(titles);
                initContent(titles);
            }
        });
    }


    /**
     * Only the list size is used. Fragment i gets index i, so tab i and page i match: three titles
     * give fragments for indices 0, 1 and 2. An empty list gives an adapter with no pages.
     */
    private void initContent(List<String> fragments) {
        List<Fragment> data = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            data.add(AppearanceContentFragment.newInstance(i));
        }
        AppearanceAdapter adapter = new AppearanceAdapter(getSupportFragmentManager(), data);
        clean_vp_container.setAdapter(adapter);
    }

    private void initIndicator(List<String> menuTitles) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts the same list that initContent used, so the number of titles equals the
                // number of pages.
                return menuTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour shifts from the unselected grey-blue to the selected blue as
                // the pager scrolls.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#6b8299"));
                titleView.setSelectedColor(Color.parseColor("#0080ff"));
                titleView.setText(menuTitles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener keeps its own page position.
                        clean_vp_container.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#0080ff"));
                // MODE_WRAP_CONTENT sizes the underline to the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        clean_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlight
        // follows swiping.
        ViewPagerHelper.bind(clean_indicator, clean_vp_container);
    }
}
