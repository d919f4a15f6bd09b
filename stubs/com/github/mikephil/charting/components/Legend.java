// Stand-in for MPAndroidChart (com.github.mikephil.charting, PhilJay): Legend, the list of data set
// labels under the chart. Written from the app's callers.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
