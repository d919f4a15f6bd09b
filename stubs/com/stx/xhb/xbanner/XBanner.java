// Stand-in for XBanner (com.stx.xhb.xbanner, xiaohaibin): XBanner, a ViewPager of image pages,
// one per banner item, each filled by the XBannerAdapter; it can turn the pages by itself and
// reports page changes to a listener. Written from the app's callers.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub draws no indicator dots or tip text over the pages, unlike XBanner, which shows an
 * indicator by default.
 */
public class XBanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 5000;
    private final ViewPager mViewPager;
    private final List<SimpleBannerInfo> mData = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private boolean mAutoPlay = true;
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            if (count > 1) {
                // After the last page this stub scrolls back to page 0, for example from page 2 of
                // 3 to page 0, while XBanner keeps looping forward on a much larger page count.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            scheduleAutoPlay();
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        mData.clear();
        if (models != null) {
            mData.addAll(models);
        }
        mViewPager.setAdapter(new BannerPagerAdapter());
        scheduleAutoPlay();
    }

    /** The loader that fills each page's ImageView from its item. */
    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(new BannerPagerAdapter());
    }

    public void setAutoPlayAble(boolean autoPlay) {
        mAutoPlay = autoPlay;
        scheduleAutoPlay();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.clearOnPageChangeListeners();
        if (listener != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    private void scheduleAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        if (mAutoPlay && mData.size() > 1 && isAttachedToWindow()) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, mData.get(position), page, position);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
