// Stand-in for MPAndroidChart (com.github.mikephil.charting, PhilJay): YAxis, a vertical axis (left or
// right). Written from the app's callers.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }
}
