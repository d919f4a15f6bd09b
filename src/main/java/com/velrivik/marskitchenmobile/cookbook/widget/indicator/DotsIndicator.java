/*
 * Draws one dot per page of a ViewPager in a centred horizontal row, and throws away and rebuilds
 * every dot whenever the selected page changes or the adapter reports a data change. setViewPager
 * hooks both listeners and draws the first row. refreshDots is the only place that builds dot
 * views, so the row follows the adapter's current count and current item. The data observer is
 * registered only if the pager already has an adapter, so set the adapter before calling
 * setViewPager.
 */
package com.velrivik.marskitchenmobile.cookbook.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot is wide and coloured.
 */
public class DotsIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFF6A00;
    private static final int UNSELECTED_COLOR = 0xFFCCCCCC;

    private ViewPager mViewPager;
    /**
     * Read only while dots are being built, so a change takes effect at the next refresh, not at
     * once.
     */
    private boolean mDotsClickable = true;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotsClickable(boolean dotsClickable) {
        mDotsClickable = dotsClickable;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    refreshDots();
                }
            });
        }
        refreshDots();
    }

    private void refreshDots() {
        // Old dots are cleared first, so with no pager or no adapter the row ends up empty.
        removeAllViews();
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 6 dp in pixels, truncated: at density 3 a plain dot is 18 by 18, the selected dot 36 by
        // 18, with 9 px side margins.
        int size = (int) (6 * density);
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A final copy of the index, so each click listener keeps its own page number.
            final int page = i;
            boolean selected = i == mViewPager.getCurrentItem();
            DotsGradientDrawable dot = new DotsGradientDrawable();
            dot.setShape(GradientDrawable.RECTANGLE);
            // A corner radius of half the height makes a plain dot round and the wider selected
            // dot pill-shaped.
            dot.setCornerRadius(size / 2f);
            dot.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(selected ? size * 2 : size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
            if (mDotsClickable) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changing the item fires onPageSelected, which redraws the row with this
                        // dot selected.
                        mViewPager.setCurrentItem(page);
                    }
                });
            }
        }
    }
}
