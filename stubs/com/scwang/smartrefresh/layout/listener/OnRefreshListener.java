// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, scwang90): OnRefreshListener, told
// when the user has pulled to refresh. Written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
