// Stand-in for MPAndroidChart (com.github.mikephil.charting, PhilJay): AxisBase, an axis with its
// labels' colour, size and count, its line colour and optional fixed ends. Written from the app's
// callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;
    protected int mAxisLineColor = Color.GRAY;
    protected int mLabelCount = 6;
    protected boolean mCustomAxisMax;
    protected boolean mCustomAxisMin;
    protected float mAxisMaximum;
    protected float mAxisMinimum;

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /** Label text size in dp. */
    public void setTextSize(float size) {
        // Stored as given; MPAndroidChart clamps the size to 6 to 24 dp and keeps it in pixels.
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    /** Lets the axis end follow the data again. */
    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    /** The axis range's upper end: the fixed one, else the data's. */
    public float maximumFor(float dataMax) {
        return mCustomAxisMax ? mAxisMaximum : dataMax;
    }

    /** The axis range's lower end: the fixed one, else the data's. */
    public float minimumFor(float dataMin) {
        return mCustomAxisMin ? mAxisMinimum : dataMin;
    }
}
