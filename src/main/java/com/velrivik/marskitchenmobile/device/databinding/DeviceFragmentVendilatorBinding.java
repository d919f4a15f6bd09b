/*
 * Abstract binding for the device_fragment_vendilator layout: it holds thirteen view references as
 * public final fields, among them two QMUIRoundButton buttons, a CircleProgressbar, a
 * QMUILinearLayout and several TextViews, so screen code can reach these views directly. Static
 * inflate overloads build the view tree from that layout, and bind overloads wrap a view already
 * inflated from it. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads, which call ViewDataBinding.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.business.widget.CircleProgressbar;
import com.velrivik.marskitchenmobile.device.R;

public abstract class DeviceFragmentVendilatorBinding extends ViewDataBinding {

    public final QMUIRoundButton btnLeft;
    public final QMUIRoundButton btnRight;
    public final LinearLayout llTop;
    public final CircleProgressbar progress;
    public final QMUILinearLayout qmuiRlDelay;
    public final RelativeLayout rlContent;
    public final RelativeLayout rlEmpty;
    public final TextView tvDelayText;
    public final TextView tvGear;
    public final TextView tvState;
    public final TextView tvStoveName;
    public final TextView tvTime;
    public final TextView tvTimeMsg;

    /**
     * Parameters arrive in alphabetical field order from the subclass, which picks each one out of
     * its slot array; swapping two arguments of the same type, here or in the subclass, would
     * still compile but attach the wrong view to a field.
     */
    protected DeviceFragmentVendilatorBinding(Object _bindingComponent, View _root, int _localFieldCount, QMUIRoundButton btnLeft, QMUIRoundButton btnRight, LinearLayout llTop, CircleProgressbar progress, QMUILinearLayout qmuiRlDelay, RelativeLayout rlContent, RelativeLayout rlEmpty, TextView tvDelayText, TextView tvGear, TextView tvState, TextView tvStoveName, TextView tvTime, TextView tvTimeMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.llTop = llTop;
        this.progress = progress;
        this.qmuiRlDelay = qmuiRlDelay;
        this.rlContent = rlContent;
        this.rlEmpty = rlEmpty;
        this.tvDelayText = tvDelayText;
        this.tvGear = tvGear;
        this.tvState = tvState;
        this.tvStoveName = tvStoveName;
        this.tvTime = tvTime;
        this.tvTimeMsg = tvTimeMsg;
    }

    //inflate

    public static DeviceFragmentVendilatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentVendilatorBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                          boolean attachToRoot, Object bindingComponent) {
        // root gives layout parameters and receives the tree only when attachToRoot is true.
        return ViewDataBinding.<DeviceFragmentVendilatorBinding>inflateInternal(inflater, R.layout.device_fragment_vendilator, root, attachToRoot, bindingComponent);
    }

    public static DeviceFragmentVendilatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentVendilatorBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passes null and false, so the tree is returned without a parent.
        return ViewDataBinding.<DeviceFragmentVendilatorBinding>inflateInternal(inflater, R.layout.device_fragment_vendilator, null, false, bindingComponent);
    }

    //binds
    public static DeviceFragmentVendilatorBinding bind(View view) {
        // Uses the default component; the two-argument form performs the cast.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceFragmentVendilatorBinding bind(View view, Object bindingComponent) {
        // The cast succeeds only for a view inflated from device_fragment_vendilator.
        return (DeviceFragmentVendilatorBinding) bind(bindingComponent, view, R.layout.device_fragment_vendilator);
    }
}
