// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): IExpandable, an
// item that can open to show its sub-items, as the adapters' expand/collapse need. Written from the
// app's callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
