/*
 * Fragment whose only behavior is inflating fragment_detail. newInstance attaches an empty
 * arguments Bundle, so getArguments() is non-null even though it carries no keys.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.detail;

import android.os.Bundle;

import com.velrivik.common.base.fragment.AbsBaseFragment;
import com.velrivik.marskitchenmobile.cookbook.R;

public class DetailFragment extends AbsBaseFragment {
    public static DetailFragment newInstance() {
        Bundle args = new Bundle();
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_detail;
    }
}
