// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIEmptyView, the page-state view that shows
// either a loading spinner or a title with a detail line. Written from the app's callers.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIEmptyView extends FrameLayout {
    private final QMUILoadingView mLoadingView;
    private final TextView mTitleView;
    private final TextView mDetailView;

    public QMUIEmptyView(Context context) {
        this(context, null);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        mLoadingView = new QMUILoadingView(context);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(16);
        mTitleView.setTextColor(Color.DKGRAY);
        mTitleView.setGravity(Gravity.CENTER);
        mDetailView = new TextView(context);
        mDetailView.setTextSize(14);
        mDetailView.setTextColor(Color.GRAY);
        mDetailView.setGravity(Gravity.CENTER);
        box.addView(mLoadingView);
        box.addView(mTitleView);
        box.addView(mDetailView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(false);
    }

    /** Shows the view with the spinner (loading) or with nothing in it. */
    public void show(boolean loading) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        // This stub also hides the title and detail; QMUI's show(boolean) leaves them as they
        // were.
        mTitleView.setVisibility(GONE);
        mDetailView.setVisibility(GONE);
    }

    /** Shows the view with a title and a detail line; an empty text hides its line. */
    public void show(String titleText, String detailText) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mTitleView.setText(titleText);
        mTitleView.setVisibility(TextUtils.isEmpty(titleText) ? GONE : VISIBLE);
        mDetailView.setText(detailText);
        mDetailView.setVisibility(TextUtils.isEmpty(detailText) ? GONE : VISIBLE);
    }
}
