/*
 * A result event for a material load, carrying the menu's material alongside CommonEvent's success
 * and status fields. The material may be null when the menu has none.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.detail.event;

import com.velrivik.business.event.CommonEvent;
import com.velrivik.datas.db.menu.MenuMaterial;

public class LoadMaterialEvent extends CommonEvent {
    private MenuMaterial mMaterial;

    public LoadMaterialEvent() {
    }

    public LoadMaterialEvent(MenuMaterial material) {
        mMaterial = material;
    }

    public MenuMaterial getMaterial() {
        return mMaterial;
    }

    public void setMaterial(MenuMaterial material) {
        mMaterial = material;
    }
}
