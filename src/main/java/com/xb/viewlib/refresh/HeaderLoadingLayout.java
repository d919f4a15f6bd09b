/*
 * A pull-to-refresh header built on LoadingLayout. createLoadingView inflates the header layout,
 * and init binds its arrow, hint text, spinners and time labels by id. The state hooks overridden
 * here flip the arrow with rotation animations, set the hint text and pick which spinner shows;
 * onStateChanged first restores a common baseline before the base class acts. onReset records when
 * each refresh finished and fills the time label with the elapsed time since the previous one,
 * formatted by friendlyTime. setCustomView replaces the default header content with the caller's
 * view.
 */
package com.xb.viewlib.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xb.viewlib.R;
import com.xb.viewlib.progressindicator.AVLoadingIndicatorView;
import com.xb.viewlib.progressindicator.SimpleViewSwitcher;

/**
 * 下拉刷新初始化
 */
public class HeaderLoadingLayout extends LoadingLayout {

    //-----------------------定义变量----------------------
    /**
     * 旋转动画时间
     */
    private static final int ROTATE_ANIM_DURATION = 320;
    /**
     * 头部View
     */
    private LinearLayout mContainer;
    /**
     * 箭头图片
     */
    private ImageView mArrowImageView;//
    /**
     * 提示文字
     */
    private TextView mHintTextView;
    /**
     * 最近更新时间
     */
    private TextView mHeaderTimeView;
    /**
     * 最近更新时间标题
     */
    private TextView mHeaderTimeViewTitle;

    // 进度圈
    private SimpleViewSwitcher mProgressBar;
    /**
     * The spinner shown while refreshing; the switcher-hosted indicator is hidden by each hook
     * here that touches it.
     */
    private ProgressBar mPullProgressBar;
    /**
     * Start point for friendlyTime: set at construction and again at the end of each onReset.
     */
    private long lastRefreshTime;
    /**
     * Kept for the resource lookups in friendlyTime.
     */
    private Context context;
    /**
     * 向上旋转动画
     */
    private Animation mRotateUpAnim;
    /**
     * 向下旋转动画
     */
    private Animation mRotateDownAnim;

    private int mLoadingProgressStyle = 22;
    //----------------------定义变量----------------------
    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderLoadingLayout(Context context) {
        this(context, null);
    }

    /**
     * Runs after the base constructor, so the views it looks up must already be in this layout's
     * hierarchy by then.
     */
    private void init(Context context) {
        this.context = context;
        lastRefreshTime = System.currentTimeMillis();
        //初始化
        mArrowImageView = (ImageView) findViewById(R.id.iv_pull_arrow_icon_for_refresh);
        mHintTextView = (TextView) findViewById(R.id.tv_refresh_status_text_for_refresh);
        mProgressBar = (SimpleViewSwitcher) findViewById(R.id.svs_loading_icon_for_refresh);
        mPullProgressBar = (ProgressBar) findViewById(R.id.pb_pull_refresh_loading_icon_for_refresh);
        mHeaderTimeView = (TextView) findViewById(R.id.tv_distant_to_last_time_for_refresh);
        mHeaderTimeViewTitle = (TextView) findViewById(R.id.tv_last_update_time_text_for_refresh);


        // 初始化箭头向上的动画
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画时间
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        //设置是否保持动画后的状态
        mRotateUpAnim.setFillAfter(true);
        // 初始化箭头向下的动画
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画时间
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        //设置是否保持动画后的状态
        mRotateDownAnim.setFillAfter(true);

        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
        progressView.setIndicatorColor(0xffb5b5b5);
        progressView.setIndicatorId(mLoadingProgressStyle);
        mProgressBar.setView(progressView);

    }

    /**
     * An empty or null label hides the title with INVISIBLE, which keeps its space, while the
     * label text is still set.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        //设置时间和更新
        mHeaderTimeViewTitle.setVisibility(TextUtils.isEmpty(label) ? INVISIBLE : VISIBLE);
        mHeaderTimeView.setText(label);
    }

    /**
     * Uses the inflated container's real height, falling back to the header_view_height dimension
     * when no container has been created.
     */
    @Override
    public int getContentSize() {
        if (null != mContainer) {
            return mContainer.getHeight();
        }
        return getResources().getDimensionPixelSize(R.dimen.header_view_height);
    }

    /**
     * The container is kept so that getContentSize and setCustomView can reach it.
     */
    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        //设置为返回头部布局
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_pull_to_refresh_header, null);
        return mContainer;
    }

    //因为刷新头部可以自动定制,需要找到对应子view
    public void setCustomView(View customView) {
        // Default children become GONE so they take no space, and the custom view is added as
        // MATCH_PARENT in both directions. With no container nothing happens. The hooks below keep
        // updating the hidden default views.
        if (null != mContainer) {
            int count = mContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                mContainer.getChildAt(i).setVisibility(View.GONE);
            }
            mContainer.addView(customView, new LinearLayout.LayoutParams(-1, -1));
        }
    }

    //-----------------------重写方法----------------------

    /**
     * 状态改变时的处理：显示箭头，隐藏进度圈
     *
     * @param oldState 旧状态
     * @param newState 新的状态
     */
    @Override
    protected void onStateChanged(ILoadingLayout.State oldState, ILoadingLayout.State newState) {
        // Restores a baseline of a visible arrow and hidden spinners before calling super, so
        // whatever super triggers can override these defaults.
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mPullProgressBar.setVisibility(View.INVISIBLE);
        super.onStateChanged(oldState, newState);
    }

    /**
     * 重写组件
     */
    @Override
    protected void onReset() {
        //清除动画
        mArrowImageView.clearAnimation();
        mHintTextView.setText(getResources().getString(R.string.refresh_done));
        mArrowImageView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mPullProgressBar.setVisibility(View.INVISIBLE);
        // Formatted before lastRefreshTime is updated, so it shows the time since the previous
        // reset; swapping the two lines would always read just now.
        mHeaderTimeView.setText(friendlyTime());

        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * 重写组件
     */
    @Override
    protected void onAfterReset() {
        super.onAfterReset();
        // Hides the arrow again after super, so it stays hidden once the reset completes.
        mArrowImageView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mPullProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 重写组件
     */
    @Override
    protected void onPullToRefresh() {
        //判断是否放松
        if (ILoadingLayout.State.RELEASE_TO_REFRESH == getPreState()) {
            // Rotating back down only when coming from RELEASE_TO_REFRESH means the drag has
            // fallen back below the release point.
            mArrowImageView.clearAnimation();
            mArrowImageView.startAnimation(mRotateDownAnim);
        }
        mHintTextView.setText(getResources().getString(R.string.refresh_header_hint_normal));
        // Clears the elapsed-time text while the user is pulling.
        mHeaderTimeView.setText("");
    }

    /**
     * 重写组件
     */
    @Override
    protected void onReleaseToRefresh() {
        //清除动画
        mArrowImageView.clearAnimation();
        // fillAfter keeps the arrow flipped at -180 degrees until mRotateDownAnim or
        // clearAnimation resets it.
        mArrowImageView.startAnimation(mRotateUpAnim);
        mHintTextView.setText(getResources().getString(R.string.refresh_header_hint_release));
    }

    /**
     * 重写组件
     */
    @Override
    protected void onRefreshing() {
        //清除动画
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.GONE);//设置布局不可见
        mProgressBar.setVisibility(View.GONE);//设置布局不可见
        mPullProgressBar.setVisibility(View.VISIBLE);//设置进度布局可见
        mHintTextView.setText(getResources().getString(R.string.is_loading));
    }
    //-----------------------重写方法----------------------

    private String friendlyTime() {
        // Buckets elapsed whole seconds using truncating division: 0 gives the just-now string, 45
        // gives 45 plus the seconds suffix, 119 gives 1 minute, 3700 gives 1 hour and 40 days
        // gives 1 month. The year bucket starts at 360 days. A negative interval from a clock set
        // back skips every range test and reaches the last return.
        long time = lastRefreshTime;
        long diffTime = System.currentTimeMillis() - time;
        diffTime = diffTime / 1000;
        int interval = (int) diffTime;
        if (interval == 0) {
            return context.getResources().getString(R.string.refresh_header_just_now);
        } else if (interval > 0 && interval < 60) {
            return interval + context.getResources().getString(R.string.refresh_header_millisecond_before);
        } else if (interval >= 60 && interval < 60 * 60) {
            return Math.max(interval / 60, 1) + context.getResources().getString(R.string.refresh_header_minute_before);
        } else if (interval >= 60 * 60 && interval < 60 * 60 * 24) {
            return interval / 60 / 60 + context.getResources().getString(R.string.refresh_header_hour_before);
        } else if (interval >= 60 * 60 * 24 && interval < 60 * 60 * 24 * 30) {
            return interval / 60 / 60 / 24 + context.getResources().getString(R.string.refresh_header_day_before);
        } else if (interval >= 60 * 60 * 24 * 30 && interval < 60 * 60 * 24 * 30 * 12) {
            return interval / 60 / 60 / 24 / 30 + context.getResources().getString(R.string.refresh_header_month_before);
        }
        return interval / 60 / 60 / 24 / 30 / 12 + context.getResources().getString(R.string.refresh_header_year_before);
    }
}
