// Stand-in for MPAndroidChart (com.github.mikephil.charting, PhilJay): Description, the chart's
// description text (none is set by the app). Written from the app's callers.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
