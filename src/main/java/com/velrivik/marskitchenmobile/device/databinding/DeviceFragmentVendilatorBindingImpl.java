/*
 * Concrete binding for the device_fragment_vendilator layout: the constructor maps the root and
 * thirteen id views into fourteen slots, passes the thirteen to the superclass in field order and
 * keeps the root scroll view. Pending work is a single dirty-flag word guarded by the instance
 * lock: invalidateAll sets one bit and requests a rebind, hasPendingBindings reports any set bit,
 * and executeBindings takes and clears it without changing any view.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.business.widget.CircleProgressbar;
import com.velrivik.marskitchenmobile.device.R;

public class DeviceFragmentVendilatorBindingImpl extends DeviceFragmentVendilatorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constructor reads views by these slot numbers; for example tv_delay_text sits in
        // slot 13 yet is the eighth argument passed up.
        sViewsWithIds.put(R.id.ll_top, 1);
        sViewsWithIds.put(R.id.tv_stove_name, 2);
        sViewsWithIds.put(R.id.tv_state, 3);
        sViewsWithIds.put(R.id.rl_empty, 4);
        sViewsWithIds.put(R.id.rl_content, 5);
        sViewsWithIds.put(R.id.tv_gear, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.tv_time_msg, 8);
        sViewsWithIds.put(R.id.tv_time, 9);
        sViewsWithIds.put(R.id.btn_left, 10);
        sViewsWithIds.put(R.id.btn_right, 11);
        sViewsWithIds.put(R.id.qmui_rl_delay, 12);
        sViewsWithIds.put(R.id.tv_delay_text, 13);
    }

    // views
    private final NestedScrollView mboundView0;

    public DeviceFragmentVendilatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is one root slot plus the ids in slots 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DeviceFragmentVendilatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the superclass field order, so btn_left from slot 10 comes first and
        // tv_time_msg from slot 8 comes last.
        super(bindingComponent, root, 0
                , (QMUIRoundButton) bindings[10]
                , (QMUIRoundButton) bindings[11]
                , (LinearLayout) bindings[1]
                , (CircleProgressbar) bindings[7]
                , (QMUILinearLayout) bindings[12]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[13]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
        );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones starting value with bit 0 and schedules the first rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting together under the lock keeps a concurrent invalidateAll from
            // being overwritten unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
