/*
 * Wraps a CustomScrollView in pull-down refresh and adds a pull-up "load more" footer.
 * initRefreshableView puts the caller's content into the scroll view and calls addFooterView. That
 * method adds a FooterLoadingLayout as the last child of the content LinearLayout, or removes one
 * already there, depending on whether the content is taller than the visible area. It then
 * registers a scroll listener that calls onPullUpToLoadMore near the bottom. setPullLoadingEnabled
 * must be called before initRefreshableView, because addFooterView reads that flag. A refresh
 * resets the load-more flags that the listener and setters share.
 */
package com.xb.viewlib.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新+加载更多 ScrollView
 */

public class PullToRefreshScrollView extends
        PullToRefreshBase<CustomScrollView> {
    private boolean mPullLoadingEnabled = false;
    private boolean isPullLoadingCompleted = true;
    private boolean hasMoreLoading = true;
    /**
     * Height of the footer, measured with no size limit; onScroll subtracts it so loading starts
     * when the viewport reaches the footer's top edge.
     */
    private int footerViewHeight = 0;
    private FooterLoadingLayout footerView;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected CustomScrollView createRefreshableView(Context context,
                                                     AttributeSet attrs) {
        return new CustomScrollView(context);
    }

    @Override
    protected void startToRefresh() {
        // Resetting both flags lets load-more fire again after a refresh, even after
        // setNoMoreLoading or an unfinished load.
        isPullLoadingCompleted = true;
        hasMoreLoading = true;
        if(footerView != null)
            footerView.setLoadingMore();
    }

    public void initRefreshableView(View scrollView,int noScrollH){
        final CustomScrollView containerView = getRefreshableView();
        containerView.removeAllViews();
        containerView.setVerticalScrollBarEnabled(false);
        containerView.addView(scrollView);
        addFooterView(noScrollH);
        containerView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void hasScrollToBottom() {

            }
            @Override
            public void onScroll( int scrollY) {

                // Child 0 is the content view, with the footer inside it when one was added.
                int sumh = containerView.getChildAt(0).getHeight();
                // Example: content 2000, footer 100, viewport 800 gives a threshold of 1900, so a
                // load fires once scrollY goes above 1100.
                boolean toBottom = scrollY + containerView.getHeight() > sumh - footerViewHeight;
                // The isPullLoadingCompleted flag lets each bottom arrival fire only one load. The
                // next load waits for setPullLoadingCompleted, and none fires after
                // setNoMoreLoading or while pull loading is disabled.
                if (toBottom && mPullLoadingEnabled && isPullLoadingCompleted && hasMoreLoading) {
                    isPullLoadingCompleted = false;
                    if (null != mLoadingListener) {
                        mLoadingListener.onPullUpToLoadMore();// 刷新加载
                    }
                }
            }
        });
    }

    public void addFooterView(int noScrollH) {

        // Visible height left for the content, e.g. 1920 screen minus 60 status bar minus 200
        // fixed by the caller gives 1660.
        int height = getResources().getDisplayMetrics().heightPixels-getStatusHeight()-noScrollH;

        footerView = new FooterLoadingLayout(getContext());

        footerViewHeight = getViewHeight(footerView);

        // Throws if the scroll view is empty, so the content view must be added first.
        if (getRefreshableView().getChildCount() > 0) {
            int sumh = getViewHeight(getRefreshableView().getChildAt(0));
            // The footer is only shown when the content overflows the visible height and loading
            // is enabled; otherwise a trailing footer is removed.
            if(sumh>height&&mPullLoadingEnabled){
                View childAt = getRefreshableView().getChildAt(0);
                if(childAt instanceof LinearLayout){
                    LinearLayout linearLayout = (LinearLayout) childAt;
                    int childCount = linearLayout.getChildCount();
                    // Reuses a footer left by an earlier call, so calling this again does not
                    // stack a second footer.
                    if(childCount>0&&linearLayout.getChildAt(childCount-1) instanceof FooterLoadingLayout){
                        footerView = (FooterLoadingLayout) linearLayout.getChildAt(childCount-1);
                    }else{
                        linearLayout.addView(footerView);
                    }

                }else{
                    // The footer can only be appended inside a LinearLayout, so any other content
                    // type is rejected.
                    throw new ClassCastException("content view must extents LinearLayout!");
                }
            }else{
                View childAt = getRefreshableView().getChildAt(0);
                if(childAt instanceof LinearLayout){
                    LinearLayout linearLayout = (LinearLayout) childAt;
                    int childCount = linearLayout.getChildCount();
                    if(childCount>0&&linearLayout.getChildAt(childCount-1) instanceof FooterLoadingLayout)
                        linearLayout.removeViewAt(childCount-1);
                }else{
                    throw new ClassCastException("content view must extents LinearLayout!");
                }
            }
        } else {
            throw new NullPointerException("please add content view!");
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        // A pull-down only starts a refresh when the scroll view is at its very top.
        return mRefreshableView.getScrollY() == 0;
    }

    public void setLoadMoreFooterView(ViewGroup headerView) {
        if(footerView != null)
            footerView.setCustomView(headerView);
    }

    public void setPullLoadingEnabled(boolean pullLoadEnabled) {
        mPullLoadingEnabled = pullLoadEnabled;
    }

    public void setPullLoadingCompleted() {
        isPullLoadingCompleted = true;
    }

    public void setNoMoreLoading() {
        hasMoreLoading = false;
        if(footerView != null)
            footerView.setNoMoreLoading();
    }

    /**
     * 获取View高度
     */
    private int getViewHeight(View view){
        // UNSPECIFIED specs give the view's natural height, which is not capped by the parent's
        // size and works before layout.
        view.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private int getStatusHeight() {
        int statusHeight = 0;
        Resources res = getResources();
        // Looks up the system status bar dimension; if it is not found, the height stays 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }
}
