/*
 * Pairs the home screen's view, which shows cook experience and an offline dialog, with a
 * presenter that fetches user info and cook experience.
 */
package com.velrivik.marskitchenmobile.mvp.home;

import com.velrivik.common.base.IBasePresenter;
import com.velrivik.common.base.IBaseView;

/**
 * 主页契约类.
 */

public interface HomeContract {

    interface HomeView extends IBaseView {
        void onLoadCookExperience(int cookExp, String cookGrade);
        void showOnlineDialog();
    }

    interface HomePresenter extends IBasePresenter<HomeView> {
        void getUserInfo();
        void loadCookExperience();
    }
}
