/*
 * RecyclerView decoration for a staggered grid. It gives each item a bottom gap and splits the
 * horizontal gap between the item's left and right edges by column, so every column gives up the
 * same total width.
 */
package com.velrivik.marskitchenmobile.cookbook.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredGridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int horizationSpace, verticalSpace;

    /**
     * @param columnCount 列数
     * @param space       间距
     */
    public StaggeredGridDividerItemDecoration(int columnCount, int space) {
        this.spanCount = columnCount;
        this.verticalSpace = space;
        this.horizationSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        //这里是StaggeredGridLayout网格列表所以要强转为StaggeredGridLayoutManager.LayoutParams，千万别转错
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        int spanIndex = params.getSpanIndex();
        //按所在列平分左右间距
        outRect.left = spanIndex % spanCount * horizationSpace / spanCount;
        outRect.right = horizationSpace - (spanIndex % spanCount + 1) * horizationSpace / spanCount;
        // Every item gets the full vertical space below it, including items in the last row.
        outRect.bottom = verticalSpace;
    }
}
