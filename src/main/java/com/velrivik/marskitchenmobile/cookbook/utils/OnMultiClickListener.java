/*
 * Click listener that drops repeated clicks on the same view. Subclasses put their action in
 * doClick, and onClick forwards a click only if a different view id was clicked last or more than
 * the interval has passed since the last accepted click. One listener instance keeps a single
 * last-id and timestamp pair.
 */
package com.velrivik.marskitchenmobile.cookbook.utils;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    public static final int INTERVAL_LEVEL_NONE = 0;
    public static final int INTERVAL_LEVEL_1 = 350;
    public static final int INTERVAL_LEVEL_2 = 500;
    public static final int INTERVAL_LEVEL_3 = 800;
    public static final int INTERVAL_LEVEL_4 = 1000;
    private int old_id;
    private long mMillis;
    private int mInterval = INTERVAL_LEVEL_2;

    public OnMultiClickListener() {
    }

    public OnMultiClickListener(int interval) {
        mInterval = interval;
    }

    public abstract void doClick(View v);

    @Override
    public void onClick(View v) {
        // With the default 500 ms: view A accepted at t=1000, A again at 1300 is dropped because
        // 300 is not over 500, and the drop leaves the timestamp unchanged; A at 1600 runs because
        // 600 > 500.
        if (old_id == v.getId()) {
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

    public void setInterval(int interval) {
        mInterval = interval;
    }
}
