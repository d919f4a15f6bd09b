/*
 * A fixed-height footer row for loading more content that shows one of two containers: a loading
 * indicator or a no-more-data message. init inflates the default layout and binds both containers
 * by id, and setLoadingMore and setNoMoreLoading flip their visibility. setCustomView hides the
 * default layout and rebinds the two containers to the first two children of a caller's view, so
 * the same toggles then drive the custom content.
 */
package com.xb.viewlib.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.xb.viewlib.R;
import com.xb.viewlib.progressindicator.AVLoadingIndicatorView;
import com.xb.viewlib.progressindicator.SimpleViewSwitcher;

/**
 * 上拉加载更多
 */
public class FooterLoadingLayout extends LinearLayout {

    private View mFooterContainer;
    private View loadMoreContainer;
    private View noMoreContainer;

    /**
     * Indicator style id handed to AVLoadingIndicatorView.
     */
    private int mLoadingProgressStyle = 22;


    public FooterLoadingLayout(Context context) {
        super(context);
        this.init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }


    /**
     * Shared by both constructors. The inflated footer must be added as a child before the
     * findViewById lookups below, since they only search this view's own hierarchy.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // 设置布局参数
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.footer_view_height)));
        setBackgroundColor(getContext().getResources().getColor(R.color.footer_view_bg_color));
        LayoutInflater inflater = LayoutInflater.from(context);
        //默认初始化上拉加载更多
        mFooterContainer = inflater.inflate(R.layout.refresh_loading_more_footer, null);
        if (null != mFooterContainer) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.addView(mFooterContainer, layoutParams);
        } else {
            throw new NullPointerException("loading more footer view can not be null.");
        }

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_loading_icon_for_refresh);
        SimpleViewSwitcher simpleViewSwitcher = (SimpleViewSwitcher) findViewById(R.id.svs_loading_icon_for_refresh);
        loadMoreContainer = findViewById(R.id.ll_has_data_container_for_refresh);
        noMoreContainer = findViewById(R.id.rl_no_more_loading_container_for_refresh);

        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
        progressView.setIndicatorColor(0xffb5b5b5);
        progressView.setIndicatorId(mLoadingProgressStyle);
        simpleViewSwitcher.setView(progressView);

        // The default footer shows the plain ProgressBar; the indicator placed in the switcher
        // stays hidden.
        progressBar.setVisibility(View.VISIBLE);
        simpleViewSwitcher.setVisibility(View.GONE);
    }

    public void setNoMoreLoading() {
        loadMoreContainer.setVisibility(View.GONE);
        noMoreContainer.setVisibility(View.VISIBLE);
    }

    public void setLoadingMore() {
        loadMoreContainer.setVisibility(View.VISIBLE);
        noMoreContainer.setVisibility(View.GONE);
    }

    /**
     * customView must have at least two children. Child 0 becomes the loading container and starts
     * visible; child 1 becomes the no-more container and starts hidden. The default layout is only
     * hidden, not removed.
     */
    public void setCustomView(ViewGroup customView) {
        if (null != mFooterContainer) {
            mFooterContainer.setVisibility(GONE);
        }
        this.addView(customView);
        try {
            loadMoreContainer = customView.getChildAt(0);
            loadMoreContainer.setVisibility(VISIBLE);
            noMoreContainer = customView.getChildAt(1);
            noMoreContainer.setVisibility(GONE);
        } catch (IndexOutOfBoundsException e) {
            throw new IndexOutOfBoundsException("the view should have two children,first use to loading,second use to no more");
        }
    }

}
