/*
 * Concrete binding for device_fragment_home. It gathers eight views from the inflated tree, hands
 * six of them to the parent's public fields, and keeps the two RelativeLayouts private. A
 * DeviceHomeModel can be set through setVariable or setViewModel, but executeBindings only resets
 * the dirty flag and writes nothing to the views.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrivik.marskitchenmobile.device.BR;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.home.DeviceHomeModel;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentScrollView;

public class DeviceFragmentHomeBindingImpl extends DeviceFragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Array index for each view that has an id; indexes 0 and 1, the two RelativeLayouts, have
        // no entry and are located by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_indicators, 2);
        sViewsWithIds.put(R.id.iv_anim, 3);
        sViewsWithIds.put(R.id.tv_warnings, 4);
        sViewsWithIds.put(R.id.scroll_down_layout, 5);
        sViewsWithIds.put(R.id.content_scroll_layout, 6);
        sViewsWithIds.put(R.id.device_pager, 7);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public DeviceFragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, one slot for each index from 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DeviceFragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means no observable fields are registered, which is why onFieldChange
        // below always returns false.
        super(bindingComponent, root, 0
            , (ContentScrollView) bindings[6]
            , (View) bindings[2]
            , (ViewPager) bindings[7]
            , (ImageView) bindings[3]
            , (ScrollLayout) bindings[5]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tags on both RelativeLayouts are cleared once the views are captured, and setRootTag
        // then marks the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Worked case: id 1 (BR.viewModel) stores the value and returns true, while id 0 or 2
        // (BR.model) returns false and changes nothing; a non-null value of another type fails the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((DeviceHomeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceHomeModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock; the saved value is not used afterwards, so a view
            // model that has been set never reaches the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
