/*
 * Base for home-screen fragments: onCreate fetches the activity-shared HomeViewModel and a
 * fragment-scoped ViewModel whose class comes from the subclass's type argument. initListener
 * wires the title bar buttons and an app bar listener, and expand() or collapsed() swap status bar
 * mode, title colors and icons before calling the subclass hooks. sync() feeds the shared title
 * LiveData into the title view, and the device picker writes the chosen name back into it.
 * mDeviceTitleView and mAppBarLayout are never assigned here, so subclasses must set them before
 * initListener runs.
 */
package com.velrivik.business.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.velrivik.business.device.Device;
import com.velrivik.business.global.DeviceItem;
import com.velrivik.business.global.HomeViewModel;
import com.velrivik.business.utils.RouterRuler;
import com.velrivik.business.widget.DeviceCommonTitleView;
import com.velrivik.business.widget.DeviceListPopup;
import com.velrivik.common.base.fragment.AbsBaseFragment;
import com.velrivik.lib.bridedex.entity.TBDevice;
import com.velrivik.marskitchenmobile.business.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有总导航Activity的子界面都继承该类
 * T : 具体业务界面的ViewModel
 * 1、公共控件实现
 * 2、公共View实现
 */
public abstract class AbsBaseHomeFragment<T extends ViewModel> extends AbsBaseFragment {

    /**
     * Assigned by subclasses, not here; initListener, expand, collapsed and showDeviceList use it,
     * and only the title observer checks it for null.
     */
    protected DeviceCommonTitleView mDeviceTitleView;

    protected AppBarLayout mAppBarLayout;

    protected HomeViewModel mGlobalHomeViewModel;

    protected T mViewModel;

    protected View mEmptyView;

    protected View mContentView;

    /**
     * Last fully reached app bar state: true after EXPANDED, false after COLLAPSED; it starts
     * false and also picks the status bar mode in onSupportVisible.
     */
    private boolean mIsExpand;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //通知相应fragment界面全屏沉浸状态栏
        QMUIStatusBarHelper.translucent(_mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mDeviceTitleView.setListener(new DeviceCommonTitleView.OnButtonOnClickListener() {
            @Override
            public void onLeftOnClick() {
                //抽屉按钮点击事件
                mGlobalHomeViewModel.titleLeftOnClick();
            }

            @Override
            public void onRightOnClick() {
                onTitleRightClick();
            }

            @Override
            public void onTitleOnClick() {
                showDeviceList();
            }
        });

        //CollapsingToolbarLayout和AppBarLayout头部滑动监听
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("AbsBaseHomeFragment", state.toString());
                //展开状态
                if (state == State.EXPANDED){
                    mIsExpand = true;
                    expand();
                } else if (state == State.COLLAPSED){//折叠状态
                    mIsExpand = false;
                    collapsed();
                } else {
                    //中间状态
                    if (!mIsExpand) {
                        expand();
                    }
                }
            }
        });
    }

    /**
     * 子类可选择覆盖此方法,设置展开后的状态栏模式
     * */
    protected void onAfterExpend() {
    }

    /**
     * 子类可选择覆盖此方法,设置折叠后的状态栏模式
     * */
    protected void onAfterCollapsed() {
    }

    /**
     * Expanded style: dark status bar mode, transparent title background, white text and icons,
     * then the subclass hook runs last so it can override any of these.
     */
    public void expand() {
        QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity);
        mDeviceTitleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mDeviceTitleView.setTitleColor(Color.WHITE);
        mDeviceTitleView.setLeftImage(R.mipmap.ic_title_menu_white);
        mDeviceTitleView.setArrowImage(R.mipmap.ic_title_arrow_blue_2);
        // A tint of -1 is 0xFFFFFFFF, opaque white, as a ColorInt.
        Drawable drawable = tintDrawable(R.mipmap.ic_title_search_white, -1);
        if (drawable == null) {
            mDeviceTitleView.setRightImage(R.mipmap.ic_title_search_white);
        } else {
            mDeviceTitleView.setRightImage(drawable);
        }

        onAfterExpend();
    }

    public void collapsed() {
        QMUIStatusBarHelper.setStatusBarLightMode(_mActivity);
        mDeviceTitleView.setBackgroundColor(getResources().getColor(R.color.color_text_common_white));
        mDeviceTitleView.setTitleColor(Color.BLACK);
        mDeviceTitleView.setLeftImage(R.mipmap.ic_title_menu_black);
        mDeviceTitleView.setArrowImage(R.mipmap.ic_title_arrow_blue);
        mDeviceTitleView.setRightImage(R.mipmap.ic_title_search_black);

        onAfterCollapsed();
    }

    /**
     * Wraps the themed drawable with DrawableCompat and tints it with a single-color
     * ColorStateList, returning the wrapper rather than the original drawable.
     */
    public Drawable tintDrawable(int res, @ColorInt int tintColor) {
        Drawable drawable = getResources().getDrawable(res, _mActivity.getTheme());
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapDrawable, ColorStateList.valueOf(tintColor));
        return wrapDrawable;
    }

    /**
     * 实现右侧点击事件的显示效果,该方法由子类实现
     */
    protected abstract void onTitleRightClick();


    @Override
    protected void initData() {
        // sync runs ahead of the base data load; every call to it adds one more title observer.
        sync();
        super.initData();
    }

    /**
     * Reads the ViewModel class from the direct superclass's first type argument. Example: class A
     * extends AbsBaseHomeFragment<FooViewModel> gets a FooViewModel scoped to A; a subclass of A
     * sees a plain Class as its generic superclass, so mViewModel stays null, and a type variable
     * as the argument fails the cast to Class.
     */
    protected void initViewModel() {
        // Keyed to the activity, so every fragment in it shares this HomeViewModel instance.
        mGlobalHomeViewModel = ViewModelProviders.of(_mActivity).get(HomeViewModel.class);
        Type type = this.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            if (actualTypeArguments != null && actualTypeArguments.length > 0) {
                @SuppressWarnings("unchecked")//强制忽略警告
                        Class<T> viewModelClass = (Class<T>) actualTypeArguments[0];
                mViewModel = ViewModelProviders.of(this).get(viewModelClass);
            }
        }
    }

    /**
     * 同步全局ViewModel live数据到Ui控件的控制
     */
    protected void sync() {
        //设备名称监听
        mGlobalHomeViewModel.title.observe(_mActivity, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                if (mDeviceTitleView != null) {
                    mDeviceTitleView.setTitle(title);
                }
            }
        });
    }

    /**
     * 弹出设备列表
     */
    public void showDeviceList() {
        // Builds one DeviceItem per known device, selecting the one whose uid equals the current
        // device's. Example: three devices with the current uid on the second give selection
        // false, true, false; an empty or null list shows an empty popup.
        List<TBDevice> allDevice = Device.getAllDevice();
        DeviceListPopup deviceListPopup = new DeviceListPopup(_mActivity);
        deviceListPopup.setPopupGravity(Gravity.BOTTOM);

        List<com.velrivik.business.global.DeviceItem> deviceItemList = new ArrayList<>();
        if (allDevice != null && allDevice.size() > 0) {
            for (int i = 0; i < allDevice.size(); i++) {
                DeviceItem deviceItem = new DeviceItem(allDevice.get(i));
                deviceItem.setSelected(allDevice.get(i).getDeviceUid().equals(Device.current().getDeviceUId()));
                deviceItem.setDeviceName(allDevice.get(i).getDeviceName());
                deviceItemList.add(deviceItem);
            }
        }
        deviceListPopup.setDeviceList(deviceItemList);
        deviceListPopup.show(mDeviceTitleView);
        deviceListPopup.setPopupOnClickListener(new DeviceListPopup.DeviceListPopupOnClickListener() {
            @Override
            public void changeDevice(TBDevice tbDevice) {
                // Selecting a device updates the global selection and writes its name into the
                // shared title LiveData, which the sync observer copies to the title view.
                Device.select(tbDevice);
                mGlobalHomeViewModel.title.setValue(tbDevice.getDeviceName());
            }

            @Override
            public void bindDeviceOnClick() {
                RouterRuler.getInstance().startQRBindListActivity(_mActivity);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A null or true showEmpty value returns early, leaving the status bar untouched;
        // otherwise the mode is re-applied from mIsExpand, dark when expanded and light when
        // collapsed.
        Boolean value = mGlobalHomeViewModel.showEmpty.getValue();
        if (value == null || value) {
            return;
        }

        if (mIsExpand) {
            QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(_mActivity);
        }
    }
}
