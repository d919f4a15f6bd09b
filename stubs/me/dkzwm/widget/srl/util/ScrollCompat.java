// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, dkzwm): ScrollCompat, scrolling checks on
// content views. Written from the app's callers.
package me.dkzwm.widget.srl.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollCompat {

    public static boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }
}
