/*
 * WrapAdapter puts the header rows, then the caller's items, then a footer row when loading more
 * is enabled. mDataObserver shifts each change the inner adapter reports by headersCount, so outer
 * positions stay right. isRefreshing, isLoadingData and isNoMore gate the listener calls: refresh
 * and loadMoreIfAtEnd set them, and only refreshComplete or setNoMore clears them. So after each
 * page the app must call one of those, and after a refresh it must call refreshComplete.
 */
package com.xb.viewlib.xrecycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.xb.viewlib.refresh.FooterLoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with the refresh header row (always at position 0: the item adapters take their
 * holder's position less one as the list index), header views, a load-more footer and
 * refresh/load-more callbacks. The footer shows while more pages may come; reaching it while idle
 * asks the listener for the next page.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Own view types sit at the very bottom of the int range, away from the types the inner
     * adapter returns.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 1;
    /**
     * Header view i gets type TYPE_HEADER_BASE + i; the second header view, for example, is
     * MIN_VALUE + 3.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final View mRefreshHeader;
    private FooterLoadingLayout mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private boolean isNoMore;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner position p is outer position p + 1 + the number of header views; with two
            // header views, an insert at 0 is reported at 3.
            mWrapAdapter.notifyItemRangeChanged(positionStart + headersCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + headersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + headersCount(), itemCount);
        }

        // A move is not mapped into outer positions; the whole list is rebound instead.
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new View(context);
        mFootView = new FooterLoadingLayout(context);
        // The footer starts hidden; it shows while a page is loading, or to say no more pages
        // remain.
        mFootView.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mFootView.setVisibility(GONE);
        }
        if (mWrapAdapter != null) {
            // The footer row comes or goes with this flag in getItemCount, so the whole list is
            // rebound.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Position in the wrapped adapter's terms: the header views are counted in.
     */
    public void notifyItemChanged(int position) {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemChanged(position + headersCount());
        }
    }

    /**
     * Starts over from the first page: the listener's onRefresh runs and more pages may come again.
     */
    public void refresh() {
        // setNoMore(false) lets page loads happen again and clears a load in progress, so a
        // refresh starts from a clean state.
        if (pullRefreshEnabled && mLoadingListener != null && !isRefreshing) {
            isRefreshing = true;
            setNoMore(false);
            mLoadingListener.onRefresh();
        }
    }

    /**
     * Ends a refresh or a page load, so the next one may start.
     */
    public void refreshComplete() {
        isRefreshing = false;
        isLoadingData = false;
        // When no more pages remain, the footer stays up showing its no-more state.
        if (!isNoMore) {
            mFootView.setVisibility(GONE);
        }
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (noMore) {
            mFootView.setNoMoreLoading();
            // Shown only if the footer row exists, which is only when loading more is enabled.
            mFootView.setVisibility(loadingMoreEnabled ? VISIBLE : GONE);
        } else {
            mFootView.setLoadingMore();
            mFootView.setVisibility(GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Stops listening to the previous inner adapter, so its changes no longer reach the
            // new wrapper.
            mWrapAdapter.mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    /**
     * Asks for the next page when the last row is on screen, nothing is loading and more may come.
     */
    void loadMoreIfAtEnd() {
        // isLoadingData stays set until refreshComplete or setNoMore clears it, which keeps
        // onLoadMore from firing twice for one page.
        if (mLoadingListener == null || !loadingMoreEnabled || isLoadingData || isRefreshing || isNoMore
                || mWrapAdapter == null || getLayoutManager() == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest is taken.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = 0;
            for (int position : last) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            // Any other layout manager must be a LinearLayoutManager for this cast to work.
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int total = layoutManager.getItemCount();
        // total counts wrapper rows, footer included. One refresh header, 20 items and the footer
        // make 22 rows, so loading starts once position 20, the last item, is visible.
        if (total > 0 && lastVisible >= total - 2) {
            isLoadingData = true;
            mFootView.setLoadingMore();
            mFootView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    /** The refresh header and the header views: what stands before the items. */
    private int headersCount() {
        // The 1 is the refresh header row, which is always present.
        return 1 + mHeaderViews.size();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getItemCount() {
            // For example, two header views, 20 items and loading enabled give 1 + 2 + 20 + 1 = 24
            // rows.
            return headersCount() + mAdapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headersCount()) {
                // Position 1 is the first header view, so position - 1 is its index in
                // mHeaderViews.
                return TYPE_HEADER_BASE + position - 1;
            }
            int inner = position - headersCount();
            if (inner < mAdapter.getItemCount()) {
                return mAdapter.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The footer, refresh header and header views are single shared instances, so each
                // is removed from any earlier parent before a new holder takes it.
                return new SimpleHolder(detach(mFootView));
            }
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleHolder(detach(mRefreshHeader));
            }
            // The range check keeps inner view types that fall near the bottom of the range from
            // being read as header types.
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                return new SimpleHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int inner = position - headersCount();
            // Header and footer rows have fixed views with nothing to bind; only item rows are
            // passed on, with their inner position.
            if (inner >= 0 && inner < mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, inner);
            }
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }

    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
