/*
 * Carries a list of Integer banners, reachable through the public field or the getter and setter;
 * the list is kept by reference, not copied.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.home.event;

import java.util.List;

public class BannerEvent {

    public List<Integer> mBanners;

    public BannerEvent(List<Integer> banners) {
        this.mBanners = banners;
    }

    public List<Integer> getBanners() {
        return mBanners;
    }

    public void setBanners(List<Integer> banners) {
        this.mBanners = banners;
    }
}
