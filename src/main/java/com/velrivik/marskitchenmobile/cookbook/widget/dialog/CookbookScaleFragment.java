/*
 * Shows a recipe's steps as swipeable pages in the scale dialog, with a dots indicator and a page
 * transformer, starting at a chosen step. Callers pass the steps and the start position through
 * the two setters before showing; onSaveInstanceState stores both and onCreate reads them back
 * after recreation. initView clamps the position to the list, and on every resume refresh hands
 * the list to the adapter and jumps the pager to the stored position, which swiping does not
 * change. Tapping the backdrop or a page closes the dialog.
 */
package com.velrivik.marskitchenmobile.cookbook.widget.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrivik.business.widget.CustomTransformer;
import com.velrivik.datas.db.menu.MenuStep;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.adapter.CookbookScaleAdapter;
import com.velrivik.marskitchenmobile.cookbook.widget.indicator.ClickableViewPager;
import com.velrivik.marskitchenmobile.cookbook.widget.indicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class CookbookScaleFragment extends BaseScaleFragment {

    private ClickableViewPager mScaleViewPager;
    private RelativeLayout mScaleRootRl;
    private DotsIndicator mScaleDotsIndicator;
    private CookbookScaleAdapter mAdapter;
    private List<MenuStep> menuSteps;
    private int position;

    /**
     * The arguments bundle stays empty; the steps and position arrive only through the setters.
     */
    public static CookbookScaleFragment newInstance() {
        Bundle args = new Bundle();
        CookbookScaleFragment fragment = new CookbookScaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated by the system gets back the steps and position it was shown with.
        if (savedInstanceState != null) {
            menuSteps = savedInstanceState.getParcelableArrayList("cookbook_scale_steps");
            position = savedInstanceState.getInt("cookbook_scale_position");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The steps must already be set when state is saved; they are copied into an ArrayList
        // because putParcelableArrayList accepts only that type.
        outState.putParcelableArrayList("cookbook_scale_steps", new ArrayList<>(menuSteps));
        outState.putInt("cookbook_scale_position", position);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.layout_dialog_scale_cookbook;
    }

    @Override
    protected void initView() {
        mScaleViewPager = findViewById(R.id.scale_vp);
        mScaleRootRl = findViewById(R.id.scale_root_tl);
        // 菜谱详情页指示标
        mScaleDotsIndicator = findViewById(R.id.scale_dots_indicator);
        // The dots only show the current page; tapping them does not change it.
        mScaleDotsIndicator.setDotsClickable(false);

        mScaleDotsIndicator.setViewPager(mScaleViewPager);
        mScaleViewPager.setPageTransformer(false, new CustomTransformer(mContext));

        mAdapter = new CookbookScaleAdapter(mContext);
        mScaleViewPager.setAdapter(mAdapter);

        // Keeps the start page inside the list, e.g. with 3 steps a position of 5 becomes 2 and -1
        // becomes 0; an empty list leaves it at -1.
        if (position < 0) position = 0;
        if (position >= menuSteps.size()) position = menuSteps.size() - 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        // Can be called again after changing the steps or position to show them, since it reads
        // both fields each time.
        mAdapter.setNewData(menuSteps);
        mScaleViewPager.setCurrentItem(position);
    }

    @Override
    protected void bindListener() {

        mScaleRootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mScaleViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logs; taps on the pager are handled by the tap listener below.
                Log.d(TAG, "mScaleViewPager 点击事件");
            }
        });

        // Taps arrive through the single-tap listener, because ViewPager's touch handling never
        // calls the click listener.
        mScaleViewPager.setTapListener(new ClickableViewPager.OnSingleTapListener() {
            @Override
            public void onSingleTap() {
                dismiss();
            }
        });
    }

    public void setMenuStepDatas(List<MenuStep> menuSteps) {
        // The list is kept as given, and it must be set before the view is created because
        // initView reads its size.
        this.menuSteps = menuSteps;
    }

    public void setCurrentStepPosition(int position) {
        this.position = position;
    }
}
