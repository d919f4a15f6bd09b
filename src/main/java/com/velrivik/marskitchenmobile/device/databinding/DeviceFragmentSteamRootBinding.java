/*
 * Abstract binding for the steam root layout, which holds a MagicIndicator and a CustomPager; it
 * keeps both as public final fields and offers static inflate and bind factories tied to
 * device_fragment_steam_root. The overloads without a component argument supply DataBindingUtil's
 * default component and delegate to the deprecated ones, which call ViewDataBinding to inflate or
 * bind.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.widget.CustomPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DeviceFragmentSteamRootBinding extends ViewDataBinding {

    public final MagicIndicator steamRootFragmentIndicator;
    public final CustomPager vpSteamRoot;

    /**
     * Stores the indicator and pager that the subclass constructor has already located.
     */
    protected DeviceFragmentSteamRootBinding(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator steamRootFragmentIndicator, CustomPager vpSteamRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.steamRootFragmentIndicator = steamRootFragmentIndicator;
        this.vpSteamRoot = vpSteamRoot;
    }

    //inflate

    public static DeviceFragmentSteamRootBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentSteamRootBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                         boolean attachToRoot, Object bindingComponent) {
        // root supplies layout parameters and, only when attachToRoot is true, also receives the
        // inflated tree.
        return ViewDataBinding.<DeviceFragmentSteamRootBinding>inflateInternal(inflater, R.layout.device_fragment_steam_root, root, attachToRoot, bindingComponent);
    }

    public static DeviceFragmentSteamRootBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentSteamRootBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent, the inflated view comes back detached and without parent layout
        // parameters.
        return ViewDataBinding.<DeviceFragmentSteamRootBinding>inflateInternal(inflater, R.layout.device_fragment_steam_root, null, false, bindingComponent);
    }

    //binds
    public static DeviceFragmentSteamRootBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentSteamRootBinding bind(View view, Object bindingComponent) {
        // view must come from device_fragment_steam_root, or the cast to this type fails.
        return (DeviceFragmentSteamRootBinding) bind(bindingComponent, view, R.layout.device_fragment_steam_root);
    }
}
