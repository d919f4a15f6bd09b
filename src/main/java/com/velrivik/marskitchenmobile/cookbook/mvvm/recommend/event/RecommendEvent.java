package com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.event;

import com.velrivik.datas.db.menu.Menu;

import java.util.List;

/**
 * The recommended menus loaded for the recommend list.
 */
public class RecommendEvent {
    private List<Menu> datas;

    public List<Menu> getDatas() {
        return datas;
    }

    /**
     * The list is held as given and is not copied. It stays null until this is called.
     */
    public void setDatas(List<Menu> datas) {
        this.datas = datas;
    }
}
