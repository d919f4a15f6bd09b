/*
 * Hosts two StoveWorkFragment panes, left and right, and gets its view model through the factory
 * picked from an injected map.
 */
package com.velrivik.marskitchenmobile.device.mvvm.stove;

import android.arch.lifecycle.ViewModelProvider;
import android.view.LayoutInflater;

import com.velrivik.common.base.fragment.MvvmBaseFragment;
import com.velrivik.marskitchenmobile.device.BR;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentStoveBinding;
import com.velrivik.marskitchenmobile.device.mvvm.DeviceViewModelFactory;
import com.velrivik.marskitchenmobile.device.mvvm.stove.core.StoveWorkFragment;

import java.util.Map;

import javax.inject.Inject;

public class StoveFragment extends MvvmBaseFragment<DeviceFragmentStoveBinding, StoveViewModel> {

    /**
     * The map is keyed by factory class. StoveFragment_MembersInjector fills it by direct
     * assignment, so the field must stay non-private, and it is null until injection runs.
     */
    @Inject
    Map<Class<?>, ViewModelProvider.AndroidViewModelFactory> mViewModelFactoryMap;

    @Inject
    public StoveFragment() {
    }

    @Override
    protected DeviceFragmentStoveBinding provideDataBinding(LayoutInflater inflater) {
        return DeviceFragmentStoveBinding.inflate(inflater);
    }

    @Override
    protected ViewModelProvider.AndroidViewModelFactory getModelFactory() {
        // Returns null if the map holds no DeviceViewModelFactory entry.
        return mViewModelFactoryMap.get(DeviceViewModelFactory.class);
    }

    @Override
    protected int provideViewModeId() {
        return BR.viewModel;
    }

    @Override
    protected boolean supportDagger() {
        return true;
    }

    @Override
    protected void initView() {
        // super.initView runs first; then each container gets its own StoveWorkFragment, built
        // with 1 for the left pane and 2 for the right.
        super.initView();
        loadRootFragment(R.id.fl_left_container,StoveWorkFragment.newInstance(1));
        loadRootFragment(R.id.fl_right_container,StoveWorkFragment.newInstance(2));
    }

}
