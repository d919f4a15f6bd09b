/*
 * Hosts the steam oven's two cooking tabs and switches to the running page whenever the oven is
 * busy. initView builds the two child cook fragments, a CustomPager holding them and a
 * MagicIndicator tab strip whose title clicks set the pager item and whose underline is animated
 * from the pager's page-selected callback. initData takes the activity-scoped GlobalSteamViewModel
 * and observes its steam status, and any non-idle status pushes a SteamRunFragment for result
 * unless one is already on top. EventBus is registered in onCreate and unregistered in onDestroy,
 * and between those the device-selection and online-dialog events trigger a fresh status query.
 */
package com.velrivik.marskitchenmobile.device.mvvm.steam;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.velrivik.business.device.Device;
import com.velrivik.business.event.DeviceSelectionChangedEvent;
import com.velrivik.business.event.uievent.OnlineEvent;
import com.velrivik.business.global.HomeViewModel;
import com.velrivik.business.global.steam.GlobalSteamViewModel;
import com.velrivik.business.remote.bean.SteamStatus;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.base.fragment.AbsBaseFragment;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.steam.adapter.SteamRootViewPagerAdapter;
import com.velrivik.marskitchenmobile.device.widget.CustomPager;

import java.util.ArrayList;
import java.util.List;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 将自己作为特定蒸箱设备的"根"，此"根（root）"用来管理以下功能：
 *  <1>设备状态的变化，由"未定义"转向其他状态，开始[蒸制]
 */
public class SteamRootFragment extends AbsBaseFragment {
    /**
     * Request code passed to startForResult when the status observer opens the run page.
     */
    public static final int REQUEST_CODE_RUN_FRAGMENT = 1;
    private static final String TAG = "SteamRootFragment";
    private SteamSystemCookFragment steamSystemCookFragment;
    private SteamCustomCookFragment steamCustomCookFragment;
    private HomeViewModel homeViewModel;
    private GlobalSteamViewModel globalSteamViewModel;
    private int status = 0;
    private MagicIndicator steamRootFragmentIndicator;
    private CustomPager vpSteamRoot;

    /**
     * Injectable constructor, so Dagger can build the fragment through SteamRootFragment_Factory,
     * while instance() calls it directly without injection.
     */
    @Inject
    public SteamRootFragment() {
    }

    public static SteamRootFragment instance() {
        return new SteamRootFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so the two handlers below receive events for
        // the fragment's whole lifetime, until the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Log.d(TAG, " onCreate");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The pages are created before initViewPager adds them in this order, so index 0 is the
        // system cook page and index 1 the custom cook page, matching the two tab titles.
        steamSystemCookFragment = SteamSystemCookFragment.instance();
        steamCustomCookFragment = SteamCustomCookFragment.instance();
        vpSteamRoot = (CustomPager) findView(R.id.vp_steam_root);
        vpSteamRoot.setNestedScrollingEnabled(false);
        steamRootFragmentIndicator = (MagicIndicator) findView(R.id.steam_root_fragment_indicator);
        initTypeIndicator();
        initViewPager();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // ViewModelProviders.of(_mActivity) scopes these view models to the activity, so
        // SteamSystemCookFragment and this fragment share the same GlobalSteamViewModel instance
        // and its status.
        homeViewModel = ViewModelProviders.of(_mActivity).get(HomeViewModel.class);
        //设备ViewModel，里面包含设备状态等信息
        globalSteamViewModel = ViewModelProviders.of(_mActivity).get(GlobalSteamViewModel.class);
        initDataObserve();
    }

    /**
     * The observer uses this fragment as lifecycle owner, so LiveData delivers updates only while
     * the fragment is started and drops the observer when it is destroyed.
     */
    private void initDataObserve() {
        /*
         监听蒸箱设备的基本状态信息。
         */
        globalSteamViewModel.steamStatusMutableLiveData.observe(this, new Observer<SteamStatus>() {
            @Override
            public void onChanged(@Nullable SteamStatus steamStatus) {
                //蒸箱空闲时，不需要进入到蒸制页面
                if (null == steamStatus || 0 == steamStatus.getStatus()) {
                    return;
                }
                // Checking the top fragment stops repeated non-idle updates during one cooking run
                // from stacking a second run page on the first.
                if (!(getTopFragment() instanceof SteamRunFragment)) {
                    SteamRunFragment steamRunFragment = SteamRunFragment.instance();
                    startForResult(steamRunFragment, REQUEST_CODE_RUN_FRAGMENT);
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.device_fragment_steam_root;
    }

    private void initViewPager() {
        List<SupportFragment> fragments = new ArrayList<>();
        fragments.add(steamSystemCookFragment);
        fragments.add(steamCustomCookFragment);
        SteamRootViewPagerAdapter adapter = new SteamRootViewPagerAdapter(getChildFragmentManager(), fragments);
        vpSteamRoot.setAdapter(adapter);
    }

    private void initTypeIndicator() {
        List<String> titleList = new ArrayList<>();
        // Title order must match the fragment order in initViewPager, because a click on title
        // index i calls setCurrentItem(i).
        titleList.add("快速蒸菜");
        titleList.add("自定义蒸菜");
        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        // Adjust mode spreads the titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#6B8299"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0080FF"));
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d(TAG, "点击了第" + index + "个");
                        // The click only moves the pager; the underline follows through the
                        // onPageSelected listener at the end of this method.
                        vpSteamRoot.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 0.5f;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line a fixed 33dp wide under each title regardless of
                // text width; the 2dp radius is half the 4dp height, so both ends are fully
                // rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 33));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#0080FF"));
                return indicator;
            }
        });
        steamRootFragmentIndicator.setNavigator(commonNavigator);
        // The title container exists only after setNavigator attaches the navigator; with each
        // title weighted 0.5, a sum of 1 gives each of the two titles exactly half the row.
        commonNavigator.getTitleContainer().setWeightSum(1f);
        FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(steamRootFragmentIndicator);
        // The underline does not track scroll offsets; FragmentContainerHelper animates it to the
        // selected index over 300 ms, and the overshoot tension of 2.0 carries it slightly past
        // the target before it settles.
        OvershootInterpolator interpolator = new OvershootInterpolator(2.0f);
        fragmentContainerHelper.setInterpolator(interpolator);
        fragmentContainerHelper.setDuration(300);
        vpSteamRoot.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, " onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听用户的设备选择动作，关闭蒸制页面并重新查询蒸箱状态
     *
     * @param deviceSelectionChangedEvent 设备选择变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSelectionChangedEvent(DeviceSelectionChangedEvent deviceSelectionChangedEvent) {
        // A run page left over from the previous device is popped first, so a switch never keeps
        // the old device's running state on screen; a non-idle status that later reaches the
        // observer in initDataObserve opens the page again.
        if (getTopFragment() instanceof SteamRunFragment) {
            ((SteamRunFragment) getTopFragment()).pop();
        }
        Device.current().getSteam().queryStatus();
    }

    /**
     * 监听在线提示事件，提示关闭时去获取蒸箱状态
     *
     * @param event 在线提示事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineDialogEvent(OnlineEvent event) {
        if (event != null && !event.isShow()) {
            Log.d(TAG, " 查询蒸箱状态");
            Device.current().getSteam().queryStatus();
        }
    }
}
