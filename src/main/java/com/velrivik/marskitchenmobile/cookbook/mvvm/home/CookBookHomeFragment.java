/*
 * Builds the cookbook home screen: a banner pager with a dot indicator and zoom-out paging, and a
 * category pager with a tab strip that drives the pager and follows it. initView looks up the
 * views, puts the search icon on the title bar, and sets up the banner, the tab strip and the
 * category pager in that order. initListener subscribes to the view model's banner LiveData.
 * initData asks the view model to load the banners, and the resulting list of resource IDs
 * replaces the banner adapter's data. The right title button opens the search screen.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.velrivik.business.fragment.AbsBaseHomeFragment;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.business.widget.DeviceCommonTitleView;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.di.Home;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.CustomFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.GalleryFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.adapter.CookBookHomeViewPagerAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.adapter.CookBookTypeViewPagerAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.event.BannerEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.HxrCookBookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MyCookbookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.search.SearchActivity;
import com.velrivik.marskitchenmobile.cookbook.widget.indicator.DotsIndicator;
import com.velrivik.marskitchenmobile.cookbook.widget.indicator.ZoomOutPageTransformer;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SupportFragment;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 菜谱首页fragment
 */
public class CookBookHomeFragment extends AbsBaseHomeFragment<CookbookHomeViewModel> {

    /**
     * tag
     */
    public static final String TAG = CookBookHomeFragment.class.getSimpleName();

    /**
     * 菜谱banner Vp
     */
    private ViewPager mCookbookBannerVp;

    /**
     * 菜谱banner 指示器
     */
    private DotsIndicator mCookbookBannerIndicator;

    /**
     * 菜谱分类 Vp
     */
    private ViewPager mCookbookTypeVp;

    /**
     * 菜谱分类 指示器
     */
    private MagicIndicator mCookbookTypeIndicator;

    /**
     * banner adapter
     */
    private CookBookHomeViewPagerAdapter<Integer> mCookBookHomeViewPagerAdapter;

    /**
     * Each Lazy is filled with a DoubleCheck wrapper by the injector. The fragment is created on
     * the first get(), and later calls from this host return that same instance.
     */
    @Inject
    public Lazy<RecommendFragment> mRecommendFragmentLazy;

    @Inject
    public Lazy<MyCookbookFragment> mMyCookbookFragmentLazy;

    @Inject
    public Lazy<GalleryFragment> mGalleryFragmentLazy;

    @Inject
    public Lazy<CustomFragment> mCustomFragmentLazy;

    @Home
    @Inject
    Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap;

    /**
     * Created anew on every initView call and used as the only page of the category pager, so it
     * must exist before initCookbookTypeViewPager runs.
     */
    public HxrCookBookFragment hxrCookBookFragment;

    /**
     * CookBookHomeFragment_Factory calls this empty constructor and only afterwards fills the
     * injected fields, so none of them are set while it runs.
     */
    @Inject
    public CookBookHomeFragment() {

    }

    @Override
    protected void initView(View view) {
        // Base setup runs first; the assignments after it fill the base class's view fields
        // (content, empty, app bar and title views) from this layout.
        super.initView(view);
        hxrCookBookFragment = new HxrCookBookFragment();
        mContentView = findView(R.id.cookbook_content);
        mEmptyView = findView(R.id.cookbook_home_empty);
        mAppBarLayout = (AppBarLayout) findView(R.id.cookbook_app_bar);
        mDeviceTitleView = (DeviceCommonTitleView) findView(R.id.cookbook_home_dctv);
        mCookbookTypeVp = (ViewPager) findView(R.id.cookbook_home_fragment_cookbook_type_view_pager);
        mCookbookBannerVp = (ViewPager) findView(R.id.cookbook_home_fragment_view_pager);
        mCookbookBannerIndicator = (DotsIndicator) findView(R.id.cookbook_home_fragment_dots_indicator);
        mCookbookTypeIndicator = (MagicIndicator) findView(R.id.cookbook_home_fragment_cookbook_type_indicator);
        // Pairs with onTitleRightClick, which reacts to this image by opening SearchActivity.
        mDeviceTitleView.setRightImage(R.mipmap.ic_title_search_white);
        // The tab strip is built before the category pager gets its adapter; its click handler and
        // page-change listener both use mCookbookTypeVp, which is already found above.
        initBanner();
        initCookbookTypeIndicator();
        initCookbookTypeViewPager();
    }

    /**
     * The adapter is typed on Integer because the view model supplies drawable resource IDs, and
     * it holds nothing until the banner observer calls setNewData. The true argument makes the
     * pager draw pages from last to first while ZoomOutPageTransformer transforms them.
     */
    private void initBanner() {
        mCookBookHomeViewPagerAdapter = new CookBookHomeViewPagerAdapter<>();
        mCookbookBannerVp.setAdapter(mCookBookHomeViewPagerAdapter);
        mCookbookBannerIndicator.setViewPager(mCookbookBannerVp);
        mCookbookBannerVp.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    /**
     * The list holds one fragment, so the pager has a single page. The offscreen limit of 3 keeps
     * up to three pages on each side alive, which matters only once more pages exist. The child
     * fragment manager ties the page fragments to this fragment.
     */
    private void initCookbookTypeViewPager() {
        List<SupportFragment> fragmentList = new ArrayList<>();
        fragmentList.add(hxrCookBookFragment);

        CookBookTypeViewPagerAdapter cookBookTypeViewPagerAdapter =
                new CookBookTypeViewPagerAdapter(getChildFragmentManager(), fragmentList);

        mCookbookTypeVp.setOffscreenPageLimit(3);
        mCookbookTypeVp.setAdapter(cookBookTypeViewPagerAdapter);
    }

    private void initCookbookTypeIndicator() {
        // Titles match pages by index, so this list must keep the same order and length as the
        // fragment list in initCookbookTypeViewPager; both hold one entry.
        final List<String> cookbookTypeTitleList = new ArrayList<>();
        cookbookTypeTitleList.add("推荐菜谱");

        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        // With adjust mode off, titles sit side by side at their own width instead of being
        // stretched to fill the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return cookbookTypeTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources()
                        .getColor(R.color.colorCookbookUnselectedType));
                simplePagerTitleView.setSelectedColor(getResources()
                        .getColor(R.color.colorCookbookSelectedType));
                simplePagerTitleView.setText(cookbookTypeTitleList.get(index));
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.x42));
                simplePagerTitleView.setClickable(true);
                // Tapping a title selects the page with the same index, which the listener
                // captures.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtils.d(TAG, "点击了第" + index + "个");
                        mCookbookTypeVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 33));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(getResources().getColor(R.color.colorCookbookSelectedType));
                linePagerIndicator.setClickable(false);
                linePagerIndicator.setLongClickable(false);
                linePagerIndicator.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtils.d(TAG, "点击了第linePagerIndicator");
                    }
                });
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        mCookbookTypeIndicator.setNavigator(commonNavigator);
        // Must follow setNavigator, which attaches the navigator and builds its title container.
        // The weight sum equals the title count, 1 for the single title here, to match the weight
        // of 1 that getTitleWeight gives each title.
        commonNavigator.getTitleContainer().setWeightSum(cookbookTypeTitleList.size());

        // Moves the indicator to a newly selected page over 300 ms with an overshoot of tension
        // 2.0. It is fed only by onPageSelected, so the underline moves after a page is selected
        // and does not follow a drag.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mCookbookTypeIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        mCookbookTypeVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    /**
     * Runs when the right image set in initView is tapped, and starts the search screen with no
     * extras.
     */
    @Override
    protected void onTitleRightClick() {
        LogUtils.d(TAG, "onTitleRightClick");
        Intent intent = new Intent(_mActivity, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // With this fragment as lifecycle owner, events arrive only while it is started, and the
        // observer is removed when it is destroyed. Because LiveData keeps its last value, banners
        // set before the observer became active still arrive.
        mViewModel.getBannerEventMutableLiveData().observe(this, new Observer<BannerEvent>() {
            @Override
            public void onChanged(BannerEvent bannerEvent) {
                // A null event leaves the current banner pages as they are.
                if (bannerEvent == null) return;
                mCookBookHomeViewPagerAdapter.setNewData(bannerEvent.getBanners());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Publishes the banner IDs synchronously through setValue, so this must run on the main
        // thread.
        mViewModel.loadCookbookHomeBanner();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.cookbook_fragment_home;
    }

    @Override
    protected boolean supportDagger() {
        return true;
    }
}
