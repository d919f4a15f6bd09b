/*
 * Checks that BaseRecyclerViewAdapter's click listener reports the row's current adapter position
 * and its data, not the values from when the row was bound. A three-item list is laid out, the
 * third row is clicked, and the first item is removed with notifyItemRemoved. After the list is
 * laid out again, the same view is clicked and must report position 1 with the same item.
 */
package com.velrivik.business.baseadapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrivik.dialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewAdapterTest {

    /**
     * Minimal adapter: one view type, the same single-control layout for every row, and holders
     * that bind nothing, so only the base class's click handling is tested.
     */
    private static class Adapter extends BaseRecyclerViewAdapter<String> {
        Adapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new BaseRecyclerViewHolder<String>(itemView, viewType) {
                @Override
                public void onBindData(String data, int position) {
                }
            };
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.layout_single_control;
        }

        @Override
        protected int getViewType(int position, String data) {
            return 0;
        }
    }

    /**
     * Measures and lays out at exactly 480 × 800 pixels. findViewHolderForAdapterPosition finds
     * holders only after a layout pass, and here nothing else triggers one.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    @Test
    public void aTapReportsTheRowsCurrentPositionAndData() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> data = new ArrayList<>(Arrays.asList("灶具", "蒸箱", "烟机"));
        Adapter adapter = new Adapter(context, data);
        final List<Object> clicks = new ArrayList<>();
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<String>() {
            @Override
            public void onItemClick(View v, int position, String item) {
                clicks.add(position);
                clicks.add(item);
            }
        });
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        layout(rv);

        View third = rv.findViewHolderForAdapterPosition(2).itemView;
        third.performClick();
        // Removing item 0 moves the third row to position 1. The view object stays the same, so a
        // position stored at bind time would still say 2.
        data.remove(0);
        adapter.notifyItemRemoved(0);
        layout(rv);
        third.performClick();

        // Each click adds its position and then its item: first 2 with the third item, then 1 with
        // the same item.
        assertEquals(Arrays.<Object>asList(2, "烟机", 1, "烟机"), clicks);
    }
}
