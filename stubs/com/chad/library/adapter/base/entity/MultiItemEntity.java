// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): MultiItemEntity,
// an item that names its row type. Written from the app's callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
