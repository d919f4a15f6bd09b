/*
 * Exercises the refresh and load-more guards of XRecyclerView on a list built by list(), whose
 * listener counts each call in calls. Each test calls refresh directly or reports an idle scroll
 * state, then checks the counts.
 */
package com.xb.viewlib.xrecycler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paging of the message and record lists: one page request at a time, none after the last page. */
@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    private final int[] calls = new int[2]; // refreshes, page loads

    /**
     * Builds a list with three text rows and a counting listener, measured and laid out at exactly
     * 480 by 800 before the tests report scroll states.
     */
    private XRecyclerView list() {
        Context context = RuntimeEnvironment.getApplication();
        XRecyclerView rv = new XRecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("消息" + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoadMore() {
                calls[1]++;
            }
        });
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    @Test
    public void refreshRunsOnceUntilCompleted() {
        XRecyclerView rv = list();
        rv.refresh();
        rv.refresh();
        rv.refreshComplete();
        rv.refresh();
        // Traced: refresh counts 1, the second refresh is ignored while the first is pending,
        // refreshComplete ends it, and the next refresh counts 2.
        assertEquals(2, calls[0]);
    }

    @Test
    public void reachingTheEndLoadsOnePageAtATimeUntilNoMore() {
        XRecyclerView rv = list();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Two idle events while the first page load is still pending give only one onLoadMore.
        assertEquals(1, calls[1]);
        // refreshComplete also ends the pending page load, so the next idle event loads again and
        // the count becomes 2.
        rv.refreshComplete();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, calls[1]);
        // With no more pages, and then with loading more disabled even after noMore is reset, idle
        // events load nothing, so the count stays at 2.
        rv.setNoMore(true);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        rv.setLoadingMoreEnabled(false);
        rv.setNoMore(false);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, calls[1]);
    }
}
