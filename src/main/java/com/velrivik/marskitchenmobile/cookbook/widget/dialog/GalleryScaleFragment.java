/*
 * Shows pictures enlarged in a pager alongside a horizontal discrete scroll strip of the same
 * pictures, starting at a chosen index. The two widgets follow each other: selecting a pager page
 * smoothly scrolls the strip to it, and when a strip scroll ends the pager moves to that item.
 * Callers must call setPictureList before setCurrentPosition, since the latter clamps against the
 * list size, and both before the view is created, because initView reads them. Tapping the
 * backdrop or a page closes the dialog.
 */
package com.velrivik.marskitchenmobile.cookbook.widget.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrivik.business.utils.LogUtils;
import com.velrivik.business.widget.CustomTransformer;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.adapter.GalleryScaleAdapter;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter.HorizontalRvAdapter;
import com.velrivik.marskitchenmobile.cookbook.widget.indicator.ClickableViewPager;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.List;

/**
 * 图片放大视图
 */
public class GalleryScaleFragment extends BaseScaleFragment implements DiscreteScrollView.ScrollStateChangeListener<HorizontalRvAdapter.ViewHolder> {

    private FrameLayout mScaleRootFl;
    private ClickableViewPager mScaleViewPager;
    private DiscreteScrollView mGalleryDSV;
    private List<Picture> mPictureList;
    private GalleryScaleAdapter mViewPagerAdapter;
    private int mPosition;

    public static GalleryScaleFragment newInstance() {
        Bundle args = new Bundle();
        GalleryScaleFragment fragment = new GalleryScaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.layout_dialog_scale_gallery;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        mScaleRootFl = findViewById(R.id.scale_root_fl);
        // Both widgets are built here, but the pager's page-change listener is added later in
        // bindListener, so the initial jump to mPosition does not trigger it.
        initRecyclerView();
        initViewPager();
    }

    private void initViewPager() {
        mScaleViewPager = findViewById(R.id.scale_gallery_vp);
        mScaleViewPager.setPageTransformer(false, new CustomTransformer(mContext));
        mViewPagerAdapter = new GalleryScaleAdapter(mContext);
        mScaleViewPager.setAdapter(mViewPagerAdapter);
        // The adapter gets its data before the pager jumps to the start position, so that index
        // exists when it is selected.
        mViewPagerAdapter.setNewData(mPictureList);
        mScaleViewPager.setCurrentItem(mPosition);
    }

    protected void initRecyclerView() {
        mGalleryDSV = findViewById(R.id.scale_gallery_rv);
        // A fling may carry the strip past several pictures instead of stepping one at a time.
        mGalleryDSV.setSlideOnFling(true);
        mGalleryDSV.setAdapter(new HorizontalRvAdapter(mPictureList));
        mGalleryDSV.setItemTransitionTimeMillis(150);
        mGalleryDSV.addScrollStateChangeListener(this);
        // Items away from the centre shrink down to 80 percent of their size.
        mGalleryDSV.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
        // Posted to the view's queue so the scroll runs after the strip has been attached and laid
        // out with its adapter items.
        mGalleryDSV.post(new Runnable() {
            @Override
            public void run() {
                mGalleryDSV.smoothScrollToPosition(mPosition);
            }
        });
    }

    @Override
    protected void bindListener() {
        mScaleRootFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mScaleViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils.d(TAG, "onPageSelected mPosition:" + position);
                // Drives the strip from the pager; when that scroll ends, onScrollEnd sets the
                // pager to the same index it already shows.
                mGalleryDSV.smoothScrollToPosition(position);
            }
        });
        mScaleViewPager.setTapListener(new ClickableViewPager.OnSingleTapListener() {
            @Override
            public void onSingleTap() {
                dismiss();
            }
        });
    }

    public void setPictureList(List<Picture> list) {
        mPictureList = list;
    }

    /**
     * Clamps into the list, e.g. with 5 pictures 7 becomes 4 and -2 becomes 0; an empty list gives
     * -1, and the list must already be set.
     */
    public void setCurrentPosition(int position) {
        this.mPosition = position;
        this.mPosition = Math.max(0, mPosition);
        this.mPosition = Math.min(mPictureList.size() - 1, mPosition);
    }

    @Override
    public void onScrollStart(HorizontalRvAdapter.ViewHolder currentItemHolder, int adapterPosition) {

    }

    /**
     * Runs once the strip settles on an item, so the pager follows the strip only after a fling or
     * scroll has finished, not while it moves.
     */
    @Override
    public void onScrollEnd(HorizontalRvAdapter.ViewHolder currentItemHolder, int adapterPosition) {
        mScaleViewPager.setCurrentItem(adapterPosition);
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable HorizontalRvAdapter.ViewHolder currentHolder, @Nullable HorizontalRvAdapter.ViewHolder newCurrent) {

    }
}
