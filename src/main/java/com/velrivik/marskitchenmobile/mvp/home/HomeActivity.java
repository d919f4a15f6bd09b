/*
 * Hosts the home screen: a bottom navigation bar switches among a device page, a cookbook page and
 * a maintenance page, all loaded once into one container, while a side drawer shows the account,
 * cook-experience progress and a menu of account actions. Account data and logout results arrive
 * through LiveData observers, and EventBus events delivered on the main thread either jump to the
 * steamer or stove page or show and hide a no-network dialog. Intent extras read in onStart route
 * to the same pages, and the intent is cleared once read. The presenter loads user info on each
 * resume and cook experience each time the drawer opens, and answers through onLoadCookExperience.
 */
package com.velrivik.marskitchenmobile.mvp.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nineoldandroids.view.ViewHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tb.user.view.about.AboutActivity;
import com.tb.user.view.binddevice.BindDeviceListActivity;
import com.tb.user.view.feedback.HelpListActivity;
import com.tb.user.view.userinfo.UserActivity;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.event.SteamStatusChangedEvent;
import com.velrivik.business.event.TimerFinishIndexChangedEvent;
import com.velrivik.business.event.uievent.OnlineEvent;
import com.velrivik.business.global.GlobalAccountLiveData;
import com.velrivik.business.global.HomeViewModel;
import com.velrivik.business.global.stove.LeftGlobalStoveViewModel;
import com.velrivik.business.global.stove.RightGlobalStoveViewModel;
import com.velrivik.business.global.vendilator.GlobalVendilatorViewModel;
import com.velrivik.business.remote.bean.NDeviceBean;
import com.velrivik.business.transform.GlideCircleTransform;
import com.velrivik.business.utils.ActivityManager;
import com.velrivik.business.utils.RouterRuler;
import com.velrivik.business.widget.dialog.CommonDialogBuilder;
import com.velrivik.common.base.activity.MvpBaseActivity;
import com.velrivik.common.utils.ToastUtils;
import com.velrivik.common.utils.log.LogUtils;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.CookBookHomeFragment;
import com.velrivik.marskitchenmobile.device.mvvm.home_new.DeviceNewHomeFragment;
import com.velrivik.marskitchenmobile.maintenance.fragment.MaintenanceMainFragment;
import com.velrivik.marskitchenmobile.ui.dialog.BindDeviceResultDialog;
import com.velrivik.marskitchenmobile.ui.dialog.CacheCleanDialog;
import com.velrivik.marskitchenmobile.ui.dialog.IDialogClickListener;
import com.velrivik.marskitchenmobile.ui.dialog.LogoutDialog;
import com.velrivik.marskitchenmobile.ui.dialog.SteamRunFinishDialog;

import dagger.Lazy;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter annotation maps the home route path to this activity, so it can be opened by path
 * rather than by class.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = com.velrivik.business.utils.RouterRuler.ROUTER_PATH_HOME_ACTIVITY)
public class HomeActivity extends MvpBaseActivity<HomeContract.HomeView, HomeContract.HomePresenter> implements HomeContract.HomeView, BindDeviceResultDialog.BindDeviceResultListener {
    static final String TAG = "HomeActivity";
    /**
     * Built on the first logout request and reused after that; onDestroy dismisses it and drops
     * the reference.
     */
    private LogoutDialog mLogoutDialog;
    /**
     * Set in dataObserver during initData; the logout dialog's right button calls logout() on it,
     * so the dialog needs dataObserver to have run first.
     */
    private HomeViewModel homeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newly delivered one, because onStart
        // reads its routing extras from getIntent.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Clearing the intent before acting makes the routing run once per delivered intent,
            // so a later onStart, such as after returning from another screen, does not jump pages
            // again.
            setIntent(null);
            if (bundle != null) {
                // Only "steamer" and "stove" route anywhere; a missing key or any other value
                // leaves the current page as it is.
                String screen = bundle.getString("page_module_param");
                if (TextUtils.equals(screen, "steamer")) {
                    // Built with 0; onShowSteamPageEvent switches straight to the steamer page
                    // when getEventType() returns 0 and only shows a dialog for 1.
                    this.onShowSteamPageEvent(new SteamStatusChangedEvent(0));
                } else if (TextUtils.equals(screen, "stove")) {
                    this.onShowStovePageEvent(new TimerFinishIndexChangedEvent());
                }
            }
        }

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean supportDagger() {
        return true;
    }

    @Override
    public HomeContract.HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Filled in by HomeActivity_MembersInjector; each Lazy returns one instance on every get(), so
     * the fragment loaded in initData is the same one that the show and hide calls refer to later.
     */
    @Inject
    public Lazy<DeviceNewHomeFragment> mDeviceNewFragment;
    @Inject
    public Lazy<CookBookHomeFragment> mCookBookFragment;

    /**
     * Not injected; initData creates it only when it is still null.
     */
    private MaintenanceMainFragment maintenanceMainFragment;

    private DrawerLayout mDrawerLayout;
    private View mDrawer;
    BottomNavigationView mBottomNavigationView;
    private TextView tv_user_name;
    private ImageView iv_user_head;

    private TextView mTvUserGradeTitle;
    private ProgressBar mPbUserCookExperience;
    private TextView mTvUserCookExperienceProgress;

    @Override
    protected void initViews() {
        mDrawerLayout = findView(R.id.drawer_layout);
        mDrawer = findView(R.id.ll_drawer);
        mBottomNavigationView = findViewById(R.id.navigation);
        //用户数据
        tv_user_name = mDrawer.findViewById(R.id.tv_user_name);
        iv_user_head = mDrawer.findViewById(R.id.iv_user_head);
        mTvUserGradeTitle = mDrawer.findViewById(R.id.tv_user_grade_title);
        mPbUserCookExperience = mDrawer.findViewById(R.id.pb_user_cook_experience);
        mTvUserCookExperienceProgress = mDrawer.findViewById(R.id.tv_user_level_info);

        // Tapping the account block in the drawer opens the user profile screen.
        mDrawer.findViewById(R.id.rl_account).setOnClickListener(v -> {
            Intent i = new Intent(this, UserActivity.class);
            startActivity(i);

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (maintenanceMainFragment == null) {
            maintenanceMainFragment = MaintenanceMainFragment.newInstance();
        }
        // Loads all three pages into fl_content at once; index 0 makes the device page the first
        // one shown and keeps the others hidden until showHideFragment switches to them.
        loadMultipleRootFragment(R.id.fl_content, 0, mDeviceNewFragment.get(), mCookBookFragment.get(), maintenanceMainFragment);

        dataObserver();
    }

    private void dataObserver() {
        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed; a
        // null account leaves the drawer header as it was, and Glide uses the default user image
        // while loading or when loading fails.
        GlobalAccountLiveData.getInstance().observe(this, globalAccount -> {
            if (globalAccount != null) {
                Glide.with(this)
                        .load(globalAccount.headerImg)
                        .error(R.drawable.personal_image_user)
                        .placeholder(R.drawable.personal_image_user)
                        .transform(new GlideCircleTransform(this))
                        .into(iv_user_head);
                tv_user_name.setText(globalAccount.accountName);
            }
        });
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // The emitted value is ignored: any emission opens the drawer, and openDrawer does nothing
        // if the drawer is already open.
        homeViewModel.openSlideMenu.observe(this, isOpen -> {
            openDrawer();
        });
        // Obtaining these view models here creates them in this activity's scope, so they stay
        // alive until the activity finishes even though no reference is kept.
        ViewModelProviders.of(this).get(LeftGlobalStoveViewModel.class);
        ViewModelProviders.of(this).get(RightGlobalStoveViewModel.class);
        ViewModelProviders.of(this).get(GlobalVendilatorViewModel.class);

        homeViewModel.logoutResult.observe(this, aBoolean -> {
            // Only true navigates away; after a toast the login screen is started through
            // RouterRuler.
            if (aBoolean) {
                ToastUtils.showShortToast(getString(R.string.logout_success));
                RouterRuler.getInstance().startLoginActivity(this);
            }
        });
    }

    @Override
    protected void initListener() {
        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the DrawerLayout is the main content, which slides right by the
                // drawer's width times the offset; for slideOffset 0.5 and a 300px drawer, scale
                // is 0.5, the content moves 150px and the drawer alpha is 0.6 + 0.5 × 0.4 = 0.8.
                View mMianContent = mDrawerLayout.getChildAt(0);
                final float scale = 1 - slideOffset;
                float rightScale = 0.6f + slideOffset * 0.4f;
                ViewHelper.setAlpha(drawerView, rightScale);
                ViewHelper.setTranslationX(mMianContent, drawerView.getMeasuredWidth() * (1 - scale));
                mMianContent.invalidate();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Experience is reloaded on every open, so the drawer shows fresh values; the
                // result comes back through onLoadCookExperience.
                mPresenter.loadCookExperience();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so user info is refreshed each time and not only
        // at creation.
        mPresenter.getUserInfo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new layout direction and screen size; no view is changed here.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        LogUtils.d(TAG, "direction : " + newConfig.getLayoutDirection() + "; width : "
                + width + ": height + " + height);
    }

    /**
     * Every branch, and any id not listed, ends by closing the drawer, so a tapped menu entry
     * never leaves it open.
     */
    public void onNavigationClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bound_devices:
                startActivity(new Intent(this, BindDeviceListActivity.class));
                break;
            case R.id.ll_help_feedback:
                startActivity(new Intent(this, HelpListActivity.class));
                break;
            case R.id.ll_warranty_record:
                RouterRuler.getInstance().startMaintainRecordActivity(this);
                break;
            case R.id.ll_mars_market:
                ToastUtils.showLongToast("火星人商城");
                break;
            case R.id.ll_my_goals:
                ToastUtils.showLongToast("我的积分");
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ll_logout:
                showLogoutDialog();
                break;
            case R.id.ll_clear_cache:
                CacheCleanDialog dialog = new CacheCleanDialog(this);
                dialog.show();
                break;
        }
        closeDrawer();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true marks the tapped item as selected; each page is one of the instances
            // loaded in initData, so switching only toggles visibility.
            switch (item.getItemId()) {
                case R.id.navigation_cookbook:
                    showHideFragment(mCookBookFragment.get());
                    return true;
                case R.id.navigation_device:
                    showHideFragment(mDeviceNewFragment.get());
                    return true;
                case R.id.navigation_maintenance:
                    if (maintenanceMainFragment != null) {
                        showHideFragment(maintenanceMainFragment);
                    }
                    return true;
            }
            // An unknown item id returns false, so the selection does not change.
            return false;
        }
    };

    private void openDrawer() {
        // Checking the drawer state first skips redundant open calls when it is already open;
        // closeDrawer mirrors this.
        if (!mDrawerLayout.isDrawerOpen(mDrawer)) {
            mDrawerLayout.openDrawer(mDrawer);
        }
    }

    private void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(mDrawer)) {
            mDrawerLayout.closeDrawer(mDrawer);
        }
    }

    @Override
    public void onLoadCookExperience(int experience, String gradeTitle) {
        // The bar's max is always COOKER_TITLE_CHECKPOINT, so the bar and the text below both
        // measure experience against the same fixed checkpoint.
        mPbUserCookExperience.setMax(CommonConstants.COOKER_TITLE_CHECKPOINT);
        mPbUserCookExperience.setProgress(experience);
        mTvUserGradeTitle.setText(gradeTitle);
        setCookExpImg(gradeTitle);
        // Formatted with the default locale as experience, a slash, the checkpoint and an "h"
        // suffix; for experience 12 the text starts "12/".
        mTvUserCookExperienceProgress.setText(String.format(Locale.getDefault(), "%d/%dh", experience, CommonConstants.COOKER_TITLE_CHECKPOINT));
    }

    private void setCookExpImg(String gradeTitle) {
        // Five grade titles each map to grade_small_1 through grade_small_5 drawn at the start of
        // the title; any other title leaves the previous icon in place.
        if (TextUtils.equals(gradeTitle, "菜鸟")) {
            mTvUserGradeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.grade_small_1), null, null, null);
        } else if (TextUtils.equals(gradeTitle, "新秀")) {
            mTvUserGradeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.grade_small_2), null, null, null);
        } else if (TextUtils.equals(gradeTitle, "达人")) {
            mTvUserGradeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.grade_small_3), null, null, null);
        } else if (TextUtils.equals(gradeTitle, "高手")) {
            mTvUserGradeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.grade_small_4), null, null, null);
        } else if (TextUtils.equals(gradeTitle, "大厨")) {
            mTvUserGradeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.grade_small_5), null, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineDialogEvent(OnlineEvent onlineEvent) {
        // Runs on the main thread, so the dialog is shown or dismissed on the UI thread; hiding
        // does nothing if the dialog was never built or is not showing.
        if (onlineEvent.isShow()) {
            showOnlineDialog();
        } else {
            if (null != onlineDialog) {
                if (onlineDialog.isShowing()) {
                    onlineDialog.dismiss();
                }
            }
        }
    }

    private QMUIDialog onlineDialog;

    @Override
    public void showOnlineDialog() {
        // Built once and reused; the click listener is attached after create, but it reads
        // onlineDialog only when clicked, by which time the field is set.
        if (onlineDialog == null) {
            CommonDialogBuilder builder = new CommonDialogBuilder(HomeActivity.this);
            builder.setLeftBtnText("关闭");
            builder.setRightBtnText("前往查看");
            builder.setTitleText("无网络连接该设备,请检查手机/设备的网络设置");
            onlineDialog = builder.create(R.style.QMUI_Dialog);
            builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
                @Override
                public void onCancel() {
                    onlineDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    onlineDialog.dismiss();
                    Intent intent = new Intent();
                    // Confirm closes the dialog and opens the system settings screen so the user
                    // can check the network.
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
        }
        if (null != onlineDialog) {
            // Skipping show when already visible keeps repeated show events from stacking calls on
            // the same dialog.
            if (!onlineDialog.isShowing()) {
                onlineDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private SteamRunFinishDialog steamRunFinishDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBindResultDialog(NDeviceBean deviceBean) {
    }

    private void showLogoutDialog() {
        if (mLogoutDialog == null) {
            mLogoutDialog = new LogoutDialog(this, new IDialogClickListener() {
                @Override
                public void onLeft(Object data) {

                }

                @Override
                public void onRight(Object data) {
                    // Only the right button acts; the outcome returns through the logoutResult
                    // observer set up in dataObserver.
                    homeViewModel.logout();
                }

                @Override
                public void onBoth(String leftName, Object data) {

                }
            });
        }
        mLogoutDialog.show();
    }

    @Override
    public void onBindDeviceResultConfirmClick(NDeviceBean deviceBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity goes away is dismissed first, so its window
        // does not outlive the activity.
        if (mLogoutDialog != null) {
            if (mLogoutDialog.isShowing()) {
                mLogoutDialog.dismiss();
            }
        }
        mLogoutDialog = null;

        EventBus.getDefault().unregister(this);
        // Also removes this activity from the app's ActivityManager list, which is kept apart from
        // the EventBus registration.
        ActivityManager.getManager().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSteamPageEvent(SteamStatusChangedEvent event) {
        // Type 1 builds a fresh dialog each time, with the menu name followed by the finish text;
        // type 0 switches pages without asking; any other type is ignored.
        if (event.getEventType() == 1) {
            String runFinishTip = String.format("%s%s", event.getMenuName(), "已完成!");
            CommonDialogBuilder builder = new CommonDialogBuilder(HomeActivity.this);
            builder.setLeftBtnText(getResources().getString(R.string.global_dialog_known));
            builder.setRightBtnText(getResources().getString(R.string.view_details));
            builder.setContentText(runFinishTip);
            builder.setTitleText(getString(R.string.steam_run_finish_tip_title));
            QMUIDialog qmuiDialog = builder.create(R.style.QMUI_Dialog);
            builder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
                @Override
                public void onCancel() {
                    qmuiDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    qmuiDialog.dismiss();
                    // Confirm does the same switch as type 0: select the device tab, show the
                    // device page and open its steamer module.
                    mBottomNavigationView.setSelectedItemId(R.id.navigation_device);
                    showHideFragment(mDeviceNewFragment.get());
                    mDeviceNewFragment.get().showModulePage("steamer");
                }
            });
            qmuiDialog.show();
        } else if (event.getEventType() == 0) {
            showHideFragment(mDeviceNewFragment.get());
            mBottomNavigationView.setSelectedItemId(R.id.navigation_device);
            mDeviceNewFragment.get().showModulePage("steamer");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowStovePageEvent(TimerFinishIndexChangedEvent event) {
        // The event's contents are unused; the handler is also called directly from onStart with a
        // fresh event to reach the stove module.
        mBottomNavigationView.setSelectedItemId(R.id.navigation_device);
        showHideFragment(mDeviceNewFragment.get());
        mDeviceNewFragment.get().showModulePage("stove");
    }
}
