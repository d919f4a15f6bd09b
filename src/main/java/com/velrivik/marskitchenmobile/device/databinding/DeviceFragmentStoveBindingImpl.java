/*
 * Concrete stove binding: it maps the root scroll view and the two containers into a three-slot
 * array, passes the containers up, and tracks pending rebinds in a lock-guarded dirty-flag word.
 * With no variables and no observed fields, running a rebind only resets that word.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.velrivik.marskitchenmobile.device.R;

public class DeviceFragmentStoveBindingImpl extends DeviceFragmentStoveBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The left container is slot 1 and the right slot 2, matching the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.fl_left_container, 1);
        sViewsWithIds.put(R.id.fl_right_container, 2);
    }

    // views
    private final NestedScrollView mboundView0;

    public DeviceFragmentStoveBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count, root included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DeviceFragmentStoveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[2]
        );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the flag is set and the rebind requested only after every field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Stays true from invalidateAll until executeBindings zeroes the flags.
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
            // Clearing inside the lock pairs with invalidateAll setting the flag inside the same
            // lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
