/*
 * One guide step, used as list rows and as banner items: image resource, text, and an isShowImage
 * flag that defaults to true.
 */
package com.velrivik.marskitchenmobile.maintenance.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class GuideBean extends SimpleBannerInfo {
    public int resId;
    public String guideContent;
    public boolean isShowImage = true;

    /**
     * Leaves resId at 0, guideContent null and isShowImage true.
     */
    public GuideBean() {
    }

    public GuideBean(int resId, String guideContent) {
        this.resId = resId;
        this.guideContent = guideContent;
    }

    public GuideBean(int resId, String guideContent, boolean isShowImage) {
        this.resId = resId;
        this.guideContent = guideContent;
        this.isShowImage = isShowImage;
    }

    /**
     * The banner gets the int resource id where a URL would go, so its image loader must accept
     * resource ids.
     */
    @Override
    public Object getXBannerUrl() {
        return resId;
    }

    /**
     * Delegates unchanged to the superclass.
     */
    @Override
    public String getXBannerTitle() {
        return super.getXBannerTitle();
    }
}
