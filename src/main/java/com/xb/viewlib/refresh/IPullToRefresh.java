/*
 * Contract for a pull-to-refresh container that wraps a content view of type T and exposes its
 * header loading layout. Callers can enable pull refresh, register a listener and mark refreshes
 * complete.
 */
package com.xb.viewlib.refresh;

import android.view.View;

/**
 * 下拉刷新接口
 */
public interface IPullToRefresh<T extends View> {

    T getRefreshableView();

    boolean isPullRefreshEnabled();

    /**
     * LoadingLayout extends FrameLayout
     *
     * @return LoadingLayout
     */
    LoadingLayout getHeaderLoadingLayout();

    void onPullDownRefreshComplete();

    void setLastUpdatedLabel(CharSequence label);

    void setPullLoadingListener(PullToRefreshBase.OnPullLoadingListener<T> onPullLoadingListener);

    void setPullRefreshEnabled(boolean pullRefreshEnabled);

}
