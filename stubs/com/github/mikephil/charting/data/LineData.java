// Stand-in for MPAndroidChart (com.github.mikephil.charting, PhilJay): LineData, the data sets of a line
// chart and their joint range. Written from the app's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
    }

    /** The data sets themselves (changes to the list change the chart's data). */
    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        // An index with no set is ignored silently here. The library's LineData also logs an error
        // for it.
        if (set != null) {
            set.addEntry(entry);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Recomputes every set's range after its points changed. */
    public void notifyDataChanged() {
        for (ILineDataSet set : mDataSets) {
            set.calcMinMax();
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            min = set.getEntryCount() > 0 ? Math.min(min, set.getXMin()) : min;
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            max = set.getEntryCount() > 0 ? Math.max(max, set.getXMax()) : max;
        }
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            min = set.getEntryCount() > 0 ? Math.min(min, set.getYMin()) : min;
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            max = set.getEntryCount() > 0 ? Math.max(max, set.getYMax()) : max;
        }
        return max;
    }
}
