/*
 * Abstract binding for the stove layout, exposing the left and right FrameLayout containers as
 * public final fields. Static inflate overloads create the view tree from device_fragment_stove,
 * and bind overloads wrap a view already inflated from it; the overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated ones.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrivik.marskitchenmobile.device.R;

public abstract class DeviceFragmentStoveBinding extends ViewDataBinding {

    public final FrameLayout flLeftContainer;
    public final FrameLayout flRightContainer;

    /**
     * Filled by the concrete subclass once it has located both containers.
     */
    protected DeviceFragmentStoveBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flLeftContainer, FrameLayout flRightContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flLeftContainer = flLeftContainer;
        this.flRightContainer = flRightContainer;
    }

    //inflate

    public static DeviceFragmentStoveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentStoveBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                     boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true the new tree is added to root; when false, root is used only
        // for layout parameters.
        return ViewDataBinding.<DeviceFragmentStoveBinding>inflateInternal(inflater, R.layout.device_fragment_stove, root, attachToRoot, bindingComponent);
    }

    public static DeviceFragmentStoveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentStoveBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<DeviceFragmentStoveBinding>inflateInternal(inflater, R.layout.device_fragment_stove, null, false, bindingComponent);
    }

    //binds
    public static DeviceFragmentStoveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentStoveBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view came from device_fragment_stove.
        return (DeviceFragmentStoveBinding) bind(bindingComponent, view, R.layout.device_fragment_stove);
    }
}
