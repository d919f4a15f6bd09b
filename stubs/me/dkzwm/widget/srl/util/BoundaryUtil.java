// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, dkzwm): BoundaryUtil, hit tests for touch
// points. Written from the app's callers.
package me.dkzwm.widget.srl.util;

import android.view.View;

public class BoundaryUtil {

    /** Whether the screen point (x, y) lies inside the view's on-screen bounds. */
    public static boolean isInsideView(float x, float y, View view) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
