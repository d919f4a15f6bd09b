// Stand-in for XBanner (com.stx.xhb.xbanner, xiaohaibin): SimpleBannerInfo, one page of a
// banner: what to load into it and an optional title. Written from the app's callers.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /** What the page shows (a URL, a resource id, ...), handed to the banner's loader. */
    public abstract Object getXBannerUrl();

    /** The page's title; none by default. */
    public String getXBannerTitle() {
        return null;
    }
}
