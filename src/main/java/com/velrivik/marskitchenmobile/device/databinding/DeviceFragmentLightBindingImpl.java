/*
 * Wires an already-inflated light-settings layout to its binding: the constructor maps views by id
 * into fixed slots, hands thirteen of them to the superclass and keeps the root scroll view
 * itself. One dirty-flag word, guarded by the instance lock, records pending work: invalidateAll
 * sets it and asks for a rebind, hasPendingBindings reports it, and executeBindings takes and
 * clears it without touching any view. The model is the only variable accepted, and setModel
 * stores it in the inherited field.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivik.marskitchenmobile.device.BR;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightViewModel;
import com.velrivik.marskitchenmobile.device.widget.atmosphere.AtmosphereSeekBar;

public class DeviceFragmentLightBindingImpl extends DeviceFragmentLightBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put gives a view id its slot in the array that mapBindings fills; the casts in the
        // private constructor read these exact slot numbers, so renumbering one here means
        // changing the matching cast.
        sViewsWithIds.put(R.id.lighting_tv_lighting_tip, 1);
        sViewsWithIds.put(R.id.lighting_rl_warm_cold_light, 2);
        sViewsWithIds.put(R.id.lighting_tv_warm_cold_light_tip, 3);
        sViewsWithIds.put(R.id.lighting_iv_warm_cold_light_switcher, 4);
        sViewsWithIds.put(R.id.lighting_tv_cold_light, 5);
        sViewsWithIds.put(R.id.lighting_tv_warm_light, 6);
        sViewsWithIds.put(R.id.lighting_divide_line_1, 7);
        sViewsWithIds.put(R.id.lighting_tv_night_light_tip, 8);
        sViewsWithIds.put(R.id.lighting_iv_night_light_switcher, 9);
        sViewsWithIds.put(R.id.lighting_tv_atmosphere_tip, 10);
        sViewsWithIds.put(R.id.lighting_cl_atmosphere_light, 11);
        sViewsWithIds.put(R.id.lighting_iv_atmosphere_light_switcher, 12);
        sViewsWithIds.put(R.id.lighting_av_atmosphere, 13);
    }

    // views
    private final NestedScrollView mboundView0;

    public DeviceFragmentLightBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 14 is the array size: slot 0 for the root plus the thirteen id slots 1 to 13 above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private DeviceFragmentLightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, and onFieldChange answers false.
        super(bindingComponent, root, 0
                , (AtmosphereSeekBar) bindings[13]
                , (ConstraintLayout) bindings[11]
                , (View) bindings[7]
                , (ImageView) bindings[12]
                , (ImageView) bindings[9]
                , (ImageView) bindings[4]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
        );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flag value with a single bit and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // For any other id the model is left unchanged and false is returned, telling the caller
        // this layout has no such variable.
        if (BR.model == variableId) {
            setModel((LightViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(LightViewModel Model) {
        // Only stores the reference; no flag is set and no rebind is requested here.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps a concurrent invalidateAll from being lost
        // between the two steps.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
