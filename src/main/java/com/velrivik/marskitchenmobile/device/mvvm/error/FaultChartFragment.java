/*
 * Shows device warnings as an expandable list and draws a path chart over it with ErrorPathView.
 * Warnings come from the activity-scoped DeviceWarningVm and are turned into list entities. Each
 * new list goes both to the adapter and to FaultChartVm, whose errorPoints become the circles.
 * Lines run from each visible header's start point to a spot beside its row. They are rebuilt on
 * every global layout and whenever scrolling stops, and cleared while the list moves. The layout
 * listener is what attaches the scroll listener, and onDestroyView removes both.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrivik.business.basemvvm.BaseFragment;
import com.velrivik.business.remote.bean.Warning;
import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.error.adapter.AbnormalExpandAdapter;
import com.velrivik.marskitchenmobile.device.mvvm.error.bean.AbnormalItem;
import com.velrivik.marskitchenmobile.device.mvvm.error.view.ErrorPathView;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障错误及提示
 */
public class FaultChartFragment extends BaseFragment<FaultChartVm> {
    private ErrorPathView error_path_view;
    private AbnormalExpandAdapter abnormalExpandAdapter;
    /**
     * Kept as a field so the warnings observer can call transformWarnings on the same instance it
     * observes.
     */
    private DeviceWarningVm deviceWarningVm;
    private RecyclerView recyclerView;

    public static FaultChartFragment newInstance() {
        return new FaultChartFragment();
    }

    @Override
    public int setView() {
        return R.layout.fragment_fault_chart;
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv);
        error_path_view = rootView.findViewById(R.id.error_path_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Starts with no data; the showWarnings observer in dataObserver fills it.
        abnormalExpandAdapter = new AbnormalExpandAdapter(null);
        recyclerView.setAdapter(abnormalExpandAdapter);
        // Line end points depend on where the child views sit, so they can only be computed once
        // layout has run.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(OnGlobalLayoutListener);
    }

    /**
     * 创建起点和终点坐标
     */
    private void createStartingPointAndEndingPoint() {
        // Each visible header row's stored start point is paired with an end point at a fixed x
        // offset from the list's left edge and a fixed y offset from the row's top. For example,
        // with the list at left 0 and x40 resolving to 40 px, a row at top 200 with y50 resolving
        // to 50 px ends at (40, 250). Content rows are skipped, so starts and ends always have
        // equal length.
        List<Point> starts = new ArrayList<>();
        List<Point> ends = new ArrayList<>();
        int count = recyclerView.getChildCount();
        int endX = (int) (recyclerView.getLeft()+getResources().getDimension(R.dimen.x40));
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            // The child index is only the on-screen slot, so the adapter position is needed to
            // fetch the matching item after scrolling.
            int position = recyclerView.getChildAdapterPosition(view);
            int endY = (int) (view.getTop()+getResources().getDimension(R.dimen.y50));
            // instanceof is false for null, so positions with no item, as well as content rows,
            // add no line.
            if (abnormalExpandAdapter.getItem(position) instanceof AbnormalItem) {
                AbnormalItem abnormalItem = (AbnormalItem) abnormalExpandAdapter.getItem(position);
                if (null != abnormalItem) {
                    starts.add(abnormalItem.startPoint);
                    ends.add(new Point(endX, endY));
                }
            }
            // The view receives the lists built so far on each pass, and the last pass leaves it
            // holding every pair.
            error_path_view.setLinePoints(starts, ends);
            error_path_view.postInvalidate();
        }
    }

    /**
     * 滚动监听
     */
    private RecyclerView.OnScrollListener OnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Line ends follow the rows' current tops, so they are drawn only when the list is
            // still and removed during drag or fling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                createStartingPointAndEndingPoint();
            } else {
                error_path_view.clearLines();
                error_path_view.postInvalidate();
            }
        }
    };

    ViewTreeObserver.OnGlobalLayoutListener OnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // This runs on every global layout, which is the first point at which scroll handling
            // begins.
            recyclerView.addOnScrollListener(OnScrollListener);
            createStartingPointAndEndingPoint();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both listeners are removed so neither fires against a view that has been torn down.
        recyclerView.removeOnScrollListener(OnScrollListener);
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(OnGlobalLayoutListener);
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        // Scoped to the activity, so this fragment shares one instance and one warning list with
        // other fragments of that activity, such as FaultListFragment.
        deviceWarningVm = ViewModelProviders.of(_mActivity).get(DeviceWarningVm.class);
        deviceWarningVm.showWarnings.observe(_mActivity, new Observer<List<Warning>>() {
            @Override
            public void onChanged(@Nullable List<Warning> warnings) {
                List<MultiItemEntity> items = deviceWarningVm.transformWarnings(warnings);
                abnormalExpandAdapter.setNewData(items);
                // The circles are derived from the same items list the adapter shows, so both stay
                // in step.
                mViewModel.getErrorPoint(items);
            }
        });

        // This fires after each getErrorPoint call above.
        mViewModel.errorPoints.observe(this, new Observer<List<Point>>() {
            @Override
            public void onChanged(@Nullable List<Point> points) {
                // A null list leaves the circles already drawn in place.
                if(points != null){
                    error_path_view.setCirclePoint(points);
                    error_path_view.postInvalidate();
                }
            }
        });
    }
}
