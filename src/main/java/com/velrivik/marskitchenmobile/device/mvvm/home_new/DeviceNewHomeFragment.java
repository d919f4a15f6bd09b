/*
 * Shows the device home screen: a five-page ViewPager of device fragments, two MagicIndicator tab
 * bars (icons and text), a collapsible app bar, and looping frame animations on icons for the
 * ventilator and the left and right stoves. dataObserver registers with EventBus and subscribes to
 * LiveData in activity-scoped view models; those callbacks swap title bar images and start or
 * release animations. The flags isExpand and isMessage are shared state: expand and collapsed set
 * isExpand, and every icon choice reads both flags. initViews must have found the views and built
 * the frame arrays before any observer or listener fires, because they all use these fields
 * without null checks. onDestroy releases the animations and unregisters from EventBus, pairing
 * with dataObserver.
 */
package com.velrivik.marskitchenmobile.device.mvvm.home_new;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velrivik.business.basemvvm.BaseFragment;
import com.velrivik.business.device.Device;
import com.velrivik.business.event.uievent.OnlineEvent;
import com.velrivik.business.global.DeviceItem;
import com.velrivik.business.global.HomeViewModel;
import com.velrivik.business.global.error.RemoteWariningEvent;
import com.velrivik.business.global.guarder.GlobalGuarderViewModel;
import com.velrivik.business.global.steam.GlobalSteamViewModel;
import com.velrivik.business.global.stove.LeftGlobalStoveViewModel;
import com.velrivik.business.global.stove.RightGlobalStoveViewModel;
import com.velrivik.business.global.stove.RunningState;
import com.velrivik.business.global.vendilator.GlobalVendilatorViewModel;
import com.velrivik.business.global.vendilator.VendilatorRunningState;
import com.velrivik.business.utils.RouterRuler;
import com.velrivik.business.widget.DeviceCommonTitleView;
import com.velrivik.business.widget.DeviceListPopup;
import com.velrivik.business.widget.DisconnectTipView;
import com.velrivik.business.widget.FaultTipView;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.marskitchenmobile.device.FrameAnimation;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.error.DeviceFaultActivity;
import com.velrivik.marskitchenmobile.device.mvvm.guarder.GuarderFragment;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamFragment;
import com.velrivik.marskitchenmobile.device.mvvm.stove.StoveFragment;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VentilatorFragment;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the FrameAnimation listener interface, but all three callbacks are left empty.
 */
public class DeviceNewHomeFragment extends BaseFragment<DeviceHomeVm> implements FrameAnimation.AnimationListener {

    private AppBarLayout mAppbar;
    private ViewPager mViewpager;
    /**
     * 图标指示器
     */
    private MagicIndicator mIndicator;
    /**
     * 文字指示器
     */
    private MagicIndicator text_indicator;
    /**
     * Dagger's Lazy creates each page fragment on its first get() call and returns that same
     * instance afterwards, so getItem hands the pager one fragment per page.
     */
    @Inject
    Lazy<SteamFragment> mSteamFragmentLazy;
    @Inject
    Lazy<StoveFragment> mStoveFragmentLazy;
    @Inject
    Lazy<VentilatorFragment> mVentilatorFragmentLazy;
    @Inject
    Lazy<GuarderFragment> mGuarderFragmentLazy;
    @Inject
    Lazy<LightFragment> mLightFragmentLazy;

    /**
     * icon动画
     */
    private ImageView iv_vendilator_anim;
    /**
     * Each of these icons gets its own FrameAnimation. handleStoveState keeps at most one of the
     * three stove icons visible.
     */
    private ImageView iv_left_stove_anim;
    private ImageView iv_right_stove_anim;
    private ImageView iv_both_stove_anim;

    private SmartRefreshLayout refresh;

    /**
     * True after expand() and false after collapsed(). It chooses white or black title icons, and
     * onSupportVisible uses it to restore the look.
     */
    boolean isExpand = false;
    /**
     * 消息状态
     */
    boolean isMessage = false;

    /**
     * Disconnect banner, shown or hidden by OnlineEvent through onOnlineDialogEvent.
     */
    private DisconnectTipView disconnectTipView;
    private DeviceCommonTitleView dctv;
    /**
     * Fault tip. onWarningEvent shows it with a count, and switching device hides it and resets
     * the count to zero.
     */
    private FaultTipView ftv;
    private QMUIListPopup mListPopup;
    /**
     * These view models come from the activity's provider, so other fragments of the same activity
     * get the same instances.
     */
    private HomeViewModel homeViewModel;
    private GlobalSteamViewModel globalSteamViewModel;
    private GlobalVendilatorViewModel globalVendilatorViewModel;
    private GlobalGuarderViewModel globalGuarderViewModel;
    private LeftGlobalStoveViewModel leftGlobalStoveViewModel;
    private RightGlobalStoveViewModel rightGlobalStoveViewModel;

    /**
     * Exactly one of empty and content is visible at a time, set by the showEmpty observer.
     */
    private View empty;
    private View content;

    /**
     * Dagger builds the fragment through this constructor, so it must stay public and take no
     * arguments.
     */
    @Inject
    public DeviceNewHomeFragment() {
    }

    @Override
    protected boolean supportDagger() {
        return true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The status bar mode and title colors were set for this fragment, so they are set again
        // each time it becomes visible. A null showEmpty is treated like true here: refresh is
        // disabled and the collapsed look is applied.
        if (homeViewModel.showEmpty.getValue() != null && !homeViewModel.showEmpty.getValue()) {
            refresh.setEnableRefresh(true);
            if (isExpand) {
                expand();
            } else {
                collapsed();
            }
        } else {
            refresh.setEnableRefresh(false);
            collapsed();
        }
    }

    /**
     * Positions follow the order of titles: 0 steam, 1 stove, 2 ventilator, 3 guarder, 4 light.
     * Any other position returns null, so getCount must stay in line with these cases.
     */
    public class DeviceHomePagerAdapter extends FragmentStatePagerAdapter {
        public DeviceHomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mSteamFragmentLazy.get();
                    break;
                case 1:
                    fragment = mStoveFragmentLazy.get();
                    break;
                case 2:
                    fragment = mVentilatorFragmentLazy.get();
                    break;
                case 3:
                    fragment = mGuarderFragmentLazy.get();
                    break;
                case 4:
                    fragment = mLightFragmentLazy.get();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the titles list (five entries), so it matches both tab
            // bars, which also count titles.
            return titles.size();
        }
    }

    @Override
    public int setView() {
        // The activity is made translucent before the layout id is returned, so the app bar can
        // sit under the status bar.
        QMUIStatusBarHelper.translucent(_mActivity);
        return R.layout.device_fragment_home_new;
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Registration lives here and unregistration in onDestroy, so each registration has
        // exactly one matching unregistration for onOnlineDialogEvent and onWarningEvent.
        EventBus.getDefault().register(this);

        /******************** * 顶部栏观察者 ********************/
        homeViewModel = ViewModelProviders.of(_mActivity).get(HomeViewModel.class);
        // changeDevice also writes this LiveData, so the title follows device switches through
        // this observer.
        homeViewModel.title.observe(_mActivity, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String str) {
                dctv.setTitle(str);
            }
        });
        globalSteamViewModel = ViewModelProviders.of(_mActivity).get(GlobalSteamViewModel.class);
        globalVendilatorViewModel = ViewModelProviders.of(_mActivity).get(GlobalVendilatorViewModel.class);
        globalGuarderViewModel = ViewModelProviders.of(_mActivity).get(GlobalGuarderViewModel.class);
        leftGlobalStoveViewModel = ViewModelProviders.of(_mActivity).get(LeftGlobalStoveViewModel.class);
        rightGlobalStoveViewModel = ViewModelProviders.of(_mActivity).get(RightGlobalStoveViewModel.class);

        //设备空时显示
        homeViewModel.showEmpty.observe(_mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                if (show != null && show) {
                    content.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    refresh.setEnableRefresh(false);
                    collapsed();
                } else {
                    content.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    refresh.setEnableRefresh(true);
                    expand();
                }
            }
        });

        /****************** * vendilator ******************/
        //运行
        globalVendilatorViewModel.runningState.observe(_mActivity, new Observer<VendilatorRunningState>() {
            @Override
            public void onChanged(@Nullable VendilatorRunningState state) {
                RunningState leftState = leftGlobalStoveViewModel.runningState.getValue();
                RunningState rightState = rightGlobalStoveViewModel.runningState.getValue();
                // Three states count as running. closeAnim(0) runs before startAnim(0, 40) because
                // startAnim only builds an animation when the slot is null. For example, RUNNING
                // followed by AIR_RUNNING releases the old animation and builds a new one instead
                // of keeping it.
                if (state == VendilatorRunningState.RUNNING
                        || state == VendilatorRunningState.DELAY_RUNNING
                        || state == VendilatorRunningState.AIR_RUNNING) {
                    iv_vendilator_anim.setVisibility(View.VISIBLE);
                    closeAnim(0);
                    startAnim(0, 40);
                } else {
                    iv_vendilator_anim.setVisibility(View.GONE);
                    closeAnim(0);
                }
            }
        });

        /******************** * left stove ********************/
        //运行
        leftGlobalStoveViewModel.runningState.observe(_mActivity, new Observer<RunningState>() {
            @Override
            public void onChanged(@Nullable RunningState state) {
                handleStoveState();
            }
        });

        /******************** * right stove ********************/
        //运行
        rightGlobalStoveViewModel.runningState.observe(_mActivity, new Observer<RunningState>() {
            @Override
            public void onChanged(@Nullable RunningState state) {
                handleStoveState();
            }
        });

        mViewModel.mMessageStateLiveData.observe(_mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isNewsMessage) {
                isMessage = isNewsMessage;
                // Picks one of the same four images that expand and collapsed use. This lets a
                // message-state change keep the white-or-black scheme that matches the current app
                // bar state.
                if (isMessage) {

                    if (isExpand) {
                        dctv.setRightImage(R.mipmap.ic_title_message_white_news);

                    } else {
                        dctv.setRightImage(R.mipmap.ic_title_message_black_news);

                    }
                } else {
                    if (isExpand) {
                        dctv.setRightImage(R.mipmap.ic_title_message_white);

                    } else {
                        dctv.setRightImage(R.mipmap.ic_title_message_black);

                    }
                }
            }
        });

    }

    /**
     * 灶具动画
     */
    private void handleStoveState() {
        // The four conditions split all combinations, so exactly one branch runs. Null is not
        // equal to STOP, so a side with no value yet counts as running: left null and right STOP
        // takes the left-only branch. Each branch releases the other slots before starting its
        // own, so only one stove animation exists afterwards.
        RunningState leftState = leftGlobalStoveViewModel.runningState.getValue();
        RunningState rightState = rightGlobalStoveViewModel.runningState.getValue();
        if (leftState != RunningState.STOP && rightState == RunningState.STOP) {
            //左灶具状态
            closeAnim(1);
            closeAnim(3);
            startAnim(2, 40);
            iv_both_stove_anim.setVisibility(View.GONE);
            iv_right_stove_anim.setVisibility(View.GONE);
            iv_left_stove_anim.setVisibility(View.VISIBLE);
        }
        if (rightState != RunningState.STOP && leftState == RunningState.STOP) {
            closeAnim(1);
            closeAnim(2);
            startAnim(3, 40);
            iv_both_stove_anim.setVisibility(View.GONE);
            iv_right_stove_anim.setVisibility(View.VISIBLE);
            iv_left_stove_anim.setVisibility(View.GONE);
            //右灶具状态

        }
        if (leftState != RunningState.STOP && rightState != RunningState.STOP) {
            //双灶状态
            closeAnim(2);
            closeAnim(3);
            startAnim(1, 40);
            iv_both_stove_anim.setVisibility(View.VISIBLE);
            iv_right_stove_anim.setVisibility(View.GONE);
            iv_left_stove_anim.setVisibility(View.GONE);
        }
        if (leftState == RunningState.STOP && rightState == RunningState.STOP) {
            closeAnim(1);
            closeAnim(2);
            closeAnim(3);
            //灶具状态
            iv_both_stove_anim.setVisibility(View.GONE);
            iv_right_stove_anim.setVisibility(View.GONE);
            iv_left_stove_anim.setVisibility(View.GONE);
        }
    }

    /**
     * Slot indexes are 0 ventilator, 1 both stoves, 2 left stove and 3 right stove. Other values
     * are ignored. The null check makes repeat calls harmless, and clearing the field lets
     * startAnim build a fresh animation later.
     */
    private void closeAnim(int status) {
        switch (status) {
            case 0:
                if (vendilatorFrameAnimation != null) {
                    vendilatorFrameAnimation.release();
                    vendilatorFrameAnimation = null;
                }
                break;
            case 1:
                if (stoveBothFrameAnimation != null) {
                    stoveBothFrameAnimation.release();
                    stoveBothFrameAnimation = null;
                }
                break;
            case 2:
                if (stoveLeftFrameAnimation != null) {
                    stoveLeftFrameAnimation.release();
                    stoveLeftFrameAnimation = null;
                }
                break;
            case 3:
                if (stoveRightFrameAnimation != null) {
                    stoveRightFrameAnimation.release();
                    stoveRightFrameAnimation = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same slot indexes as closeAnim. An animation is created only when its slot is
     * empty, so calling again while it exists does nothing. The frame arrays come from initAnim,
     * which must have run first, or null arrays are passed. Callers always pass speed 40.
     */
    private void startAnim(int status, int speed) {
        switch (status) {
            case 0:
                if (vendilatorFrameAnimation == null) {
                    vendilatorFrameAnimation = new FrameAnimation(iv_vendilator_anim, animVendilator,
                            speed, true);
                }
                break;
            case 1:
                if (stoveBothFrameAnimation == null) {
                    stoveBothFrameAnimation = new FrameAnimation(iv_both_stove_anim, animStoveBoth,
                            speed, true);
                }
                break;
            case 2:
                if (stoveLeftFrameAnimation == null) {
                    stoveLeftFrameAnimation = new FrameAnimation(iv_left_stove_anim, animStoveLeft,
                            speed, true);
                }
                break;
            case 3:
                if (stoveRightFrameAnimation == null) {
                    stoveRightFrameAnimation = new FrameAnimation(iv_right_stove_anim, animStoveRight,
                            speed, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View view) {
        mAppbar = view.findViewById(R.id.appbar);
        mViewpager = view.findViewById(R.id.viewpager);
        mIndicator = view.findViewById(R.id.indicator);
        text_indicator = view.findViewById(R.id.text_indicator);
        iv_vendilator_anim = view.findViewById(R.id.iv_vendilator_anim);
        iv_left_stove_anim = view.findViewById(R.id.iv_left_stove_anim);
        iv_right_stove_anim = view.findViewById(R.id.iv_right_stove_anim);
        iv_both_stove_anim = view.findViewById(R.id.iv_both_stove_anim);

        refresh = view.findViewById(R.id.refresh);
        // Configured here, right after lookup, so the listener is in place before the showEmpty
        // observer toggles setEnableRefresh.
        initRefresh();

        disconnectTipView = view.findViewById(R.id.dtv);
        dctv = view.findViewById(R.id.dctv);
        ftv = view.findViewById(R.id.ftv);
        content = view.findViewById(R.id.content);
        empty = view.findViewById(R.id.empty);

        // A limit of 5 covers all five pages from any position, so the pager keeps every page
        // fragment alive instead of destroying and rebuilding it.
        mViewpager.setOffscreenPageLimit(5);
        // The adapter must be set before initTextIndicator, because ViewPagerHelper.bind there
        // attaches to this pager.
        initFragment();
        //设置title
        initIconIndicator();
        //设置text
        initTextIndicator();
        initDisconnectView();
        initFaultView();
        initTitleView();
        // Runs last. It only fills the frame arrays and needs no view besides the activity's
        // resources.
        initAnim();
    }

    private void initRefresh() {
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator finishes as soon as mViewModel.refresh() returns, without
                // waiting for any result it may produce.
                mViewModel.refresh();
                refresh.finishRefresh(true);
            }
        });
    }

    private void initTitleView() {
        dctv.setListener(new DeviceCommonTitleView.OnButtonOnClickListener() {
            @Override
            public void onLeftOnClick() {
                homeViewModel.titleLeftOnClick();
            }

            @Override
            public void onRightOnClick() {
                // The right title button opens the message center, whose unread state is read
                // again in onResume.
                RouterRuler.getInstance().startMessageCenterActivity(getContext());
            }

            @Override
            public void onTitleOnClick() {
                // Tapping the title opens the device picker under the title view.
                showDeviceList();
            }
        });
    }

    private void initFaultView() {
        ftv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_mActivity, DeviceFaultActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initDisconnectView() {
        disconnectTipView.setListener(new DisconnectTipView.OnButtonOnClickListener() {
            @Override
            public void onHandleOnClick() {
                // "android.settings.SETTINGS" is the system Settings screen action, so the banner
                // button leaves the app for the device settings.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }

            @Override
            public void onCloseOnClick() {

            }
        });
    }

    private void initFragment() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        DeviceHomePagerAdapter deviceHomePagerAdapter = new DeviceHomePagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(deviceHomePagerAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The icon indicator is never bound with ViewPagerHelper, so pager events are forwarded to
        // it by hand here. The text indicator gets them through its bind call.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }
        });
        // Only COLLAPSED gives the collapsed look. Any state in between switches to the expanded
        // look if it is not already shown, so the bar turns transparent as soon as it starts to
        // move.
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    expand();
                } else if (state == State.COLLAPSED) {
                    collapsed();
                } else {
                    //正在动画执行中
                    if (!isExpand) {
                        expand();
                    }
                }
            }
        });
    }


    /**
     * Light status bar mode with a white bar and black icons. The text tabs replace the icon tabs,
     * and isExpand is set last so the message observer then picks black images.
     */
    public void collapsed() {
        QMUIStatusBarHelper.setStatusBarLightMode(_mActivity);
        text_indicator.setVisibility(View.VISIBLE);
        mIndicator.setVisibility(View.GONE);
        dctv.setBackgroundColor(getResources().getColor(R.color.color_text_common_white));
        dctv.setTitleColor(Color.BLACK);
        dctv.setLeftImage(R.mipmap.ic_title_menu_black);
        if (isMessage) {
            dctv.setRightImage(R.mipmap.ic_title_message_black_news);
        } else {
            dctv.setRightImage(R.mipmap.ic_title_message_black);
        }
        dctv.setArrowImage(R.mipmap.ic_title_arrow_blue);
        isExpand = false;
    }

    /**
     * Mirror of collapsed: dark status bar mode, a transparent bar with white icons, and the icon
     * tabs shown.
     */
    public void expand() {
        QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity);
        text_indicator.setVisibility(View.GONE);
        mIndicator.setVisibility(View.VISIBLE);
        dctv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        dctv.setTitleColor(Color.WHITE);
        dctv.setLeftImage(R.mipmap.ic_title_menu_white);
        if (isMessage) {
            dctv.setRightImage(R.mipmap.ic_title_message_white_news);
        } else {
            dctv.setRightImage(R.mipmap.ic_title_message_white);
        }
        dctv.setArrowImage(R.mipmap.ic_title_arrow_blue_2);
        isExpand = true;
    }

    /**
     * 底部文本
     */
    private List<String> titles = Arrays.asList("蒸箱", "灶具", "烟机", "空气卫士", "灯光");

    /**
     * Builds the text tab bar with blue selection colors and a line under the selected title, as
     * wide as the title's content.
     */
    public void initTextIndicator() {

        text_indicator.setBackgroundColor(Color.parseColor("#f5f7fa"));
        final CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#6b8299"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#0080ff"));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A tap on a title only moves the pager. The bound helper then updates the
                        // selection.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#0080ff"));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Index 3 gets weight 1.25 and the others 1.0. That is 1.25 out of 5.25, about
                // 24%, against about 19% for each other title.
                if (index == 3) {
                    return 1.25f;
                }
                return 1.0f;
            }
        });
        text_indicator.setNavigator(commonNavigator);
        // Binding keeps this navigator following pager scrolls and selection without a manual
        // listener.
        ViewPagerHelper.bind(text_indicator, mViewpager);
    }

    /**
     * 底部icon
     */
    public List<Integer> icons = Arrays.asList(R.mipmap.device_ic_steam,
            R.mipmap.device_ic_hood, R.mipmap.device_ic_ventilator, R.mipmap.device_ic_air_gaurd,
            R.mipmap.device_ic_light);

    public void initIconIndicator() {
        // Color value 0 is fully transparent, so the app bar background shows behind the icons.
        mIndicator.setBackgroundColor(0);
        final CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(_mActivity);
                // Each tab inflates its own icon layout. The arrow is shown only for the selected
                // tab, and the other tabs keep their space because INVISIBLE is used.
                commonPagerTitleView.setContentView(R.layout.device_icon_indicator);

                final ImageView icon = commonPagerTitleView.findViewById(R.id.iv_icon);
                final ImageView iv_arrow = commonPagerTitleView.findViewById(R.id.iv_arrow);
                final TextView name = commonPagerTitleView.findViewById(R.id.tv_name);
                icon.setImageResource(icons.get(index));
                name.setText(titles.get(index));

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        iv_arrow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        iv_arrow.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no line indicator. The arrow in the selected tab shows the
                // selection instead.
                return null;
            }
        });
        mIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all four slots and unregisters, pairing with the registration in dataObserver.
        closeAnim(1);
        closeAnim(2);
        closeAnim(3);
        closeAnim(0);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineDialogEvent(OnlineEvent event) {
        disconnectTipView.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }


    /**
     * 选择设备列表
     */
    public void showDeviceList() {
        // Builds one DeviceItem per device and marks the one whose uid equals the current
        // device's. A null or empty list still opens the popup, with no entries.
        List<TBDevice> deviceList = Device.getAllDevice();
        DeviceListPopup deviceListPopup = new DeviceListPopup(_mActivity);
        deviceListPopup.setPopupGravity(Gravity.BOTTOM);

        List<DeviceItem> deviceItems = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceItem item = new DeviceItem(deviceList.get(i));
                // Device.current() must not be null, since its uid is read for each entry.
                item.setSelected(deviceList.get(i).getDeviceUid().equals(Device.current().getDeviceUId()));
                item.setDeviceName(deviceList.get(i).getDeviceName());
                deviceItems.add(item);
            }
        }
        deviceListPopup.setDeviceList(deviceItems);
        deviceListPopup.show(dctv);
        deviceListPopup.setPopupOnClickListener(new DeviceListPopup.DeviceListPopupOnClickListener() {
            @Override
            public void bindDeviceOnClick() {
                RouterRuler.getInstance().startQRBindListActivity(_mActivity);
            }

            @Override
            public void changeDevice(TBDevice device) {
                // Selecting a device writes the shared title LiveData, so the title observer
                // updates dctv. The fault count is reset to 0 and the tip hidden until the next
                // warning event.
                Device.select(device);
                homeViewModel.title.setValue(device.getDeviceName());
                //切换给设备清除warnings
                ftv.setFaultNum(0);
                ftv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Looks up length drawables named name plus a running number. For example, ("smoke_effect",
     * 100, 3) gives smoke_effect100, smoke_effect101 and smoke_effect102. getIdentifier returns 0
     * for a name with no resource, and that 0 is stored as it is.
     */
    private int[] getRes(String name, int begin, int length) {
        int[] anim = new int[length];
        for (int i = 0; i < length; i++) {
            int id = getResources().getIdentifier(name + (begin + i), "drawable", _mActivity.getPackageName());
            anim[i] = id;
        }
        return anim;
    }

    /**
     * 动画资源
     */
    private int[] animVendilator;
    private int[] animStoveBoth;
    private int[] animStoveLeft;
    private int[] animStoveRight;

    private void initAnim() {
        // Frame ranges: ventilator 100 to 134, both stoves 200 to 251, right 300 to 351 and left
        // 400 to 451.
        animVendilator = getRes("smoke_effect", 100, 35);
        animStoveBoth = getRes("smoke_effect", 200, 52);
        animStoveRight = getRes("smoke_effect", 300, 52);
        animStoveLeft = getRes("smoke_effect", 400, 52);
    }

    /**
     * A null slot means no animation exists for that icon. closeAnim and startAnim keep this rule,
     * and handleStoveState and the ventilator observer rely on it.
     */
    private FrameAnimation vendilatorFrameAnimation;

    private FrameAnimation stoveBothFrameAnimation;
    private FrameAnimation stoveLeftFrameAnimation;
    private FrameAnimation stoveRightFrameAnimation;

    @Override
    public void onAnimationStart() {

    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationRepeat() {

    }

    /**
     * The module must not be null, because a switch on a null String throws NullPointerException.
     * Strings other than "stove" and "steamer" leave the page unchanged.
     */
    public void showModulePage(String module) {
        switch (module) {
            case "stove":
                mViewpager.setCurrentItem(1);
                break;
            case "steamer":
                mViewpager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the unread-message state on every resume. The result comes back through
        // mMessageStateLiveData and its observer picks the icon.
        mViewModel.getMessageState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger onResume, so the message state is requested
        // here too.
        if (!hidden) {
            mViewModel.getMessageState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWarningEvent(RemoteWariningEvent event) {
        // The count is read from the current device, not from the event. If 3 warnings are present
        // the tip shows 3, if 0 it is hidden, and a null list leaves the tip as it was.
        List<?> warnings = Device.current().getWarnings();
        if (warnings != null) {
            Log.d("DeviceNewHomeFragment", "warnings:" + warnings.size());
            if (warnings.size() > 0) {
                ftv.setVisibility(View.VISIBLE);
                ftv.setFaultNum(warnings.size());
            } else {
                ftv.setVisibility(View.GONE);
            }
        } else {
            Log.d("DeviceNewHomeFragment", "warnings is null");

        }
    }

}
