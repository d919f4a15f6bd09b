/*
 * Concrete binding for the steam root layout: it maps three view slots, hands the indicator and
 * pager to the superclass, keeps the LinearLayout root, and tracks rebinding with a dirty-flag
 * word guarded by the instance lock. It has no variables and no observed fields, so a rebind only
 * clears that word.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.widget.CustomPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DeviceFragmentSteamRootBindingImpl extends DeviceFragmentSteamRootBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The indicator is slot 1 and the pager slot 2; the private constructor casts exactly
        // these indices.
        sViewsWithIds.put(R.id.steam_root_fragment_indicator, 1);
        sViewsWithIds.put(R.id.vp_steam_root, 2);
    }

    // views
    private final LinearLayout mboundView0;

    public DeviceFragmentSteamRootBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DeviceFragmentSteamRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MagicIndicator) bindings[1]
                , (CustomPager) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag next records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the all-ones starting value; any non-zero value keeps hasPendingBindings
            // true.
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
        // The local field count is 0, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
