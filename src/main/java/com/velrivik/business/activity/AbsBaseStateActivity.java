package com.velrivik.business.activity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velrivik.business.event.StateEvent;
import com.velrivik.business.widget.CommonTitleBar;
import com.velrivik.marskitchenmobile.business.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Screen with a {@link CommonTitleBar} and an optional refresh layout: builds itself from
 * {@link #provideContentViewId()}, stops the refresh when the state LiveData reports the end of a
 * load, and switches the title bar between light (over a picture) and dark (on white) colours.
 */
public abstract class AbsBaseStateActivity extends AppCompatActivity {

    /**
     * The name of the concrete subclass, not this class.
     */
    protected final String TAG = getClass().getSimpleName();

    protected CommonTitleBar mCommonTitleBar;

    protected SmoothRefreshLayout mRefreshLayout;

    /**
     * The view model comes first, as the views and the state LiveData use it; the data load runs
     * before the listeners are set, as its LiveData results reach observers registered later.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, so the later steps can find its views.
        setContentView(provideContentViewId());
        initViewModel();
        initViews();
        initRefreshLayout();
        initData(savedInstanceState);
        // Runs last, so mCommonTitleBar and mRefreshLayout are already set. A field still null
        // here silently gets no listener.
        initListener();
    }

    protected abstract int provideContentViewId();

    protected abstract void initViewModel();

    protected abstract LiveData<StateEvent> provideStateLiveDate();

    protected abstract void initRefreshLayout();

    protected abstract void onTitleBarRightViewClick();

    protected void initViews() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initListener() {
        if (mCommonTitleBar != null) {
            mCommonTitleBar.setOnClickViewListener(new CommonTitleBar.SimpleClickViewListener() {
                @Override
                public void onLeftViewClick() {
                    finish();
                }

                @Override
                public void onRightViewClick() {
                    onTitleBarRightViewClick();
                }
            });
        }
        // Called once, from onCreate. A null LiveData means no refresh is ever ended by state.
        LiveData<StateEvent> stateLiveData = provideStateLiveDate();
        if (stateLiveData != null) {
            // Bound to this activity's lifecycle, so events arrive only while it is started, and
            // the observer is removed on destroy.
            stateLiveData.observe(this, new Observer<StateEvent>() {
                @Override
                public void onChanged(@Nullable StateEvent stateEvent) {
                    // Only a final event ends the refresh; the events before it leave the spinner
                    // running.
                    if (stateEvent != null && stateEvent.isFinally() && mRefreshLayout != null) {
                        mRefreshLayout.refreshComplete();
                    }
                }
            });
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshing() {
                    refreshing();
                }

                @Override
                public void onLoadingMore() {
                }
            });
        }
    }

    /**
     * Called when the user pulls to refresh.
     */
    protected void refreshing() {
    }

    /**
     * Unchecked. A wrong target type throws ClassCastException at the caller's assignment, not
     * here.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /** Colour of the title bar's right item in dark mode. */
    public int getDarkModeRightColor() {
        // Opaque ARGB; 0xff is full alpha.
        return 0xff212121;
    }

    /** Colour of the title bar's right item in light mode. */
    public int getLightModeRightColor() {
        return Color.WHITE;
    }

    /** Dark title, icons and right item, for a title bar over a light background. */
    protected void enableDarkMode() {
        applyTitleBarColors(0xff212121, getDarkModeRightColor());
    }

    /** White title and icons, for a title bar over a picture. */
    protected void enableLightMode() {
        applyTitleBarColors(Color.WHITE, getLightModeRightColor());
    }

    /**
     * The title and icons take color, while the right item takes rightColor. A subclass can set
     * rightColor by overriding the mode colour getters.
     */
    private void applyTitleBarColors(int color, int rightColor) {
        if (mCommonTitleBar == null) {
            return;
        }
        mCommonTitleBar.setTitleColor(color);
        tint(mCommonTitleBar.getLeftDrawable(), color);
        tint(mCommonTitleBar.getRightDrawable(), rightColor);
        // Not every title bar layout has this view, so a missing one is skipped.
        TextView rightText = mCommonTitleBar.findViewById(R.id.title_bar_tv_right);
        if (rightText != null) {
            rightText.setTextColor(rightColor);
        }
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() keeps the tint off other views that share this drawable's state. SRC_IN
            // keeps the icon's shape and replaces its colour.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
