// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, dkzwm): IRefreshViewCreator, which makes the
// default header and footer of every SmoothRefreshLayout. Written from the app's callers.
package me.dkzwm.widget.srl;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public interface IRefreshViewCreator {
    /** The header for a new layout, or null for none. */
    IRefreshView<IIndicator> createHeader(SmoothRefreshLayout layout);

    /** The footer for a new layout, or null for none. */
    IRefreshView<IIndicator> createFooter(SmoothRefreshLayout layout);
}
