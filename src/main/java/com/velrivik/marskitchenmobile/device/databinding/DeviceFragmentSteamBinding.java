/*
 * Abstract binding for the steam device layout, exposing four view references as public final
 * fields plus static factories that either inflate the layout or bind a view already inflated from
 * it. Each overload without a component argument forwards DataBindingUtil's default component to
 * the matching deprecated overload, and those call into ViewDataBinding to produce the binding for
 * this layout id.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivik.marskitchenmobile.device.R;

public abstract class DeviceFragmentSteamBinding extends ViewDataBinding {

    public final FrameLayout flContainer;
    public final LinearLayout llTop;
    public final TextView tvState;
    public final TextView tvSteamName;

    /**
     * Called by the concrete subclass with views it has already located; _localFieldCount is
     * passed to the base class unchanged.
     */
    protected DeviceFragmentSteamBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContainer, LinearLayout llTop, TextView tvState, TextView tvSteamName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.llTop = llTop;
        this.tvState = tvState;
        this.tvSteamName = tvSteamName;
    }

    //inflate

    public static DeviceFragmentSteamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentSteamBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                     boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<DeviceFragmentSteamBinding>inflateInternal(inflater, R.layout.device_fragment_steam, root, attachToRoot, bindingComponent);
    }

    public static DeviceFragmentSteamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentSteamBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent and false, so the returned root view is not attached to any
        // container.
        return ViewDataBinding.<DeviceFragmentSteamBinding>inflateInternal(inflater, R.layout.device_fragment_steam, null, false, bindingComponent);
    }

    //binds
    public static DeviceFragmentSteamBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentSteamBinding bind(View view, Object bindingComponent) {
        // The cast holds only if the view was inflated from device_fragment_steam.
        return (DeviceFragmentSteamBinding) bind(bindingComponent, view, R.layout.device_fragment_steam);
    }
}
