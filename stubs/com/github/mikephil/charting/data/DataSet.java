// Stand-in for MPAndroidChart (com.github.mikephil.charting, PhilJay): DataSet, a labelled list of points
// kept in x order, with their range, look-ups by x, a colour and value labels. Written from the
// app's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    /** Which point a look-up by x returns when none has exactly that x. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected List<T> mValues;
    protected String mLabel;
    protected float mXMin, mXMax, mYMin, mYMax;
    protected int mColor = Color.rgb(140, 234, 255);
    protected boolean mDrawValues = true;
    protected float mValueTextSize = 17f;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        calcMinMax();
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    public void calcMinMax() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @SuppressWarnings("unchecked")
    public void addEntry(Entry entry) {
        mValues.add((T) entry);
        calcMinMax();
    }

    public int getEntryIndex(Entry entry) {
        return mValues.indexOf(entry);
    }

    /**
     * The point with this x or, if none has it, the nearest one on the side the rounding asks
     * for (as near as the data allows); null for an empty set.
     */
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        // closestToY is ignored here; MPAndroidChart uses it to choose among points that share the
        // same x.
        if (mValues.isEmpty()) {
            return null;
        }
        int low = 0;
        int high = mValues.size() - 1;
        while (low < high) {
            int mid = (low + high) / 2;
            if (mValues.get(mid).getX() < xValue) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        // low: first point with x >= xValue (or the last point).
        int index = low;
        float x = mValues.get(index).getX();
        if (rounding == Rounding.DOWN && x > xValue && index > 0) {
            index--;
        } else if (rounding == Rounding.CLOSEST && index > 0
                && Math.abs(mValues.get(index - 1).getX() - xValue) < Math.abs(x - xValue)) {
            index--;
        }
        return mValues.get(index);
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Value label size in dp. */
    public void setValueTextSize(float size) {
        // Kept in dp here; MPAndroidChart converts it to pixels.
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}
