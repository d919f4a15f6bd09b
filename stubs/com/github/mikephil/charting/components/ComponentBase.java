// Stand-in for MPAndroidChart (com.github.mikephil.charting, PhilJay): ComponentBase, a chart part
// (axis, legend, description) that can be switched off. Written from the app's callers.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
