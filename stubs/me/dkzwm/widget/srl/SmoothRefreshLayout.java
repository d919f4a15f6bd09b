// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, dkzwm): SmoothRefreshLayout, a frame
// around one content view. Pulling the content down past the header's height and letting go starts
// a refresh (the listener's onRefreshing); pulling up at the end starts a load-more when a footer
// exists and load-more is allowed; refreshComplete() ends either and moves the content back.
// autoRefresh() starts a refresh from code. Written from the app's callers.
package me.dkzwm.widget.srl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * In this stub the content moves by view translation, driven by a plain intercept-and-drag touch
 * handler; the library layout also takes part in nested scrolling with its scrolling children.
 */
public class SmoothRefreshLayout extends FrameLayout {
    private static IRefreshViewCreator sCreator;

    private IRefreshView<IIndicator> mHeader;
    private IRefreshView<IIndicator> mFooter;
    private View mContent;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mDisableLoadMore;
    private boolean mDisableLoadMoreWhenContentNotFull;
    private boolean mKeepRefreshView;
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mDefaultTrigger;
    private ValueAnimator mAnimator;

    private final IIndicator mIndicator = new IIndicator() {
        @Override
        public int getCurrentPos() {
            return mOffset;
        }

        @Override
        public int getOffsetToRefresh() {
            return mOffset >= 0 ? heightOf(mHeader) : heightOf(mFooter);
        }
    };

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics());
        if (sCreator != null) {
            mHeader = sCreator.createHeader(this);
            mFooter = sCreator.createFooter(this);
        }
        if (mHeader != null) {
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mDefaultTrigger));
        }
        if (mFooter != null) {
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mDefaultTrigger));
        }
    }

    /** Header and footer maker for every layout created after this call. */
    public static void setDefaultCreator(IRefreshViewCreator creator) {
        sCreator = creator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setDisableLoadMore(boolean disable) {
        mDisableLoadMore = disable;
    }

    public void setDisableLoadMoreWhenContentNotFull(boolean disable) {
        mDisableLoadMoreWhenContentNotFull = disable;
    }

    /** Whether the header (footer) stays in view while refreshing (loading). */
    public void setEnableKeepRefreshView(boolean enable) {
        mKeepRefreshView = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Starts a refresh from code. atOnce starts it now; otherwise the header slides into view
     * first and the refresh starts when it is there (so a listener set right after this call is
     * still told).
     */
    public void autoRefresh(boolean atOnce) {
        if (mRefreshing || mLoadingMore) {
            return;
        }
        if (atOnce) {
            startRefresh();
            return;
        }
        animateOffsetTo(heightOf(mHeader), new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing && !mLoadingMore) {
                    startRefresh();
                }
            }
        });
    }

    /** Ends a refresh or load-more and moves the content back. */
    public void refreshComplete() {
        if (!mRefreshing && !mLoadingMore) {
            return;
        }
        IRefreshView<IIndicator> view = mRefreshing ? mHeader : mFooter;
        mRefreshing = false;
        mLoadingMore = false;
        if (view != null) {
            view.onRefreshComplete(this);
        }
        animateOffsetTo(0, new Runnable() {
            @Override
            public void run() {
                if (mHeader != null) {
                    mHeader.onReset(SmoothRefreshLayout.this);
                }
                if (mFooter != null) {
                    mFooter.onReset(SmoothRefreshLayout.this);
                }
            }
        });
    }

    private void startRefresh() {
        mRefreshing = true;
        setOffset(mKeepRefreshView ? heightOf(mHeader) : 0);
        if (mHeader != null) {
            mHeader.onRefreshBegin(this, mIndicator);
        }
        if (mListener != null) {
            mListener.onRefreshing();
        }
    }

    private void startLoadMore() {
        mLoadingMore = true;
        setOffset(mKeepRefreshView ? -heightOf(mFooter) : 0);
        mFooter.onRefreshBegin(this, mIndicator);
        if (mListener != null) {
            mListener.onLoadingMore();
        }
    }

    private int heightOf(IRefreshView<IIndicator> view) {
        if (view == null) {
            return mDefaultTrigger;
        }
        int height = view.getView().getHeight();
        return height > 0 ? height : mDefaultTrigger;
    }

    private View content() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    private void setOffset(int offset) {
        mOffset = offset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(offset - heightOf(mHeader));
            mHeader.onPositionChanged(this, mIndicator);
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(getHeight() + offset);
            mFooter.onPositionChanged(this, mIndicator);
        }
    }

    private void animateOffsetTo(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        // Every move takes a fixed 250 ms in this stub, while the library layout lets its scroll
        // durations be set.
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(mOffset);
    }

    private boolean canPullDown() {
        View content = content();
        return mHeader != null && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        if (mFooter == null || mDisableLoadMore || content == null || content.canScrollVertically(1)) {
            return false;
        }
        // Content that does not fill the layout cannot scroll either way.
        return !(mDisableLoadMoreWhenContentNotFull && !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, the usual resistance of a pull.
                int offset = (int) ((ev.getY() - mDownY) / 2);
                setOffset(offset > 0 ? (canPullDown() ? offset : 0) : (canPullUp() ? offset : 0));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset > 0 && mOffset >= heightOf(mHeader)) {
                    startRefresh();
                } else if (mOffset < 0 && -mOffset >= heightOf(mFooter)) {
                    startLoadMore();
                } else {
                    animateOffsetTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRefreshListener {
        void onRefreshing();

        void onLoadingMore();
    }
}
