/*
 * Click listener that passes clicks to doClick but drops repeat clicks on the same view id that
 * arrive within mInterval milliseconds of the last accepted one. A click on a different id is
 * always accepted and restarts the timer.
 */
package com.velrivik.marskitchenmobile.utils;

import android.view.View;

/**
 * 防止点击重复.
 */

public abstract class OnMultiClickListener implements View.OnClickListener {
    public static final int INTERVAL_LEVEL_NONE = 0;
    public static final int INTERVAL_LEVEL_1 = 350;
    public static final int INTERVAL_LEVEL_2 = 500;
    public static final int INTERVAL_LEVEL_3 = 800;
    public static final int INTERVAL_LEVEL_4 = 1000;

    private int mInterval = INTERVAL_LEVEL_2;
    private int old_id;
    private long mMillis;

    public OnMultiClickListener() {
    }

    public OnMultiClickListener(int interval) {
        this.mInterval = interval;
    }

    @Override
    public void onClick(View v) {
        // With the default 500 ms, clicks on one view at 0, 300 and 600 ms run doClick at 0 and
        // 600 only; the dropped click at 300 leaves mMillis unchanged.
        if (v.getId() == old_id) {
            if (System.currentTimeMillis() - mMillis > mInterval) {
                doClick(v);
                mMillis = System.currentTimeMillis();
                old_id = v.getId();
            }
        } else {
            mMillis = System.currentTimeMillis();
            old_id = v.getId();
            doClick(v);
        }
    }

    public void setInterval(int intervalLevel) {
        this.mInterval = intervalLevel;
    }

    public abstract void doClick(View v);
}
