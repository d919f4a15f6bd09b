/*
 * Supplies the home screen's banner list: loadCookbookHomeBanner puts five drawable resource IDs
 * into a BannerEvent and publishes it through a LiveData that the fragment observes.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.home;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.event.BannerEvent;

import java.util.ArrayList;

/**
 * CookbookHomeViewModel
 */
public class CookbookHomeViewModel extends AndroidViewModel {

    /**
     * Created once in the constructor and never reassigned, so observers registered at any time
     * watch the same object.
     */
    private MutableLiveData<BannerEvent> mBannerEventMutableLiveData;

    public CookbookHomeViewModel(Application application) {
        super(application);
        mBannerEventMutableLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<BannerEvent> getBannerEventMutableLiveData() {
        return mBannerEventMutableLiveData;
    }

    /**
     * Each call publishes a new event with banners 01 to 05 in fixed order, replacing the previous
     * value; setValue must be called on the main thread.
     */
    public void loadCookbookHomeBanner() {
        ArrayList<Integer> banners = new ArrayList<>();
        banners.add(R.drawable.cookbook_banner_01_2x);
        banners.add(R.drawable.cookbook_banner_02_2x);
        banners.add(R.drawable.cookbook_banner_03_2x);
        banners.add(R.drawable.cookbook_banner_04_2x);
        banners.add(R.drawable.cookbook_banner_05_2x);
        mBannerEventMutableLiveData.setValue(new BannerEvent(banners));
    }
}
