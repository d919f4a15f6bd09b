/*
 * A result event for a step load, carrying the menu's step list alongside CommonEvent's success
 * and status fields. The list reference is stored as given and may be null or empty.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.detail.event;

import com.velrivik.business.event.CommonEvent;
import com.velrivik.datas.db.menu.MenuStep;

import java.util.List;

public class LoadStepEvent extends CommonEvent {
    private List<MenuStep> mMenuSteps;

    public LoadStepEvent() {
    }

    public LoadStepEvent(List<MenuStep> menuSteps) {
        mMenuSteps = menuSteps;
    }

    public List<MenuStep> getMenuSteps() {
        return mMenuSteps;
    }

    public void setMenuSteps(List<MenuStep> menuSteps) {
        mMenuSteps = menuSteps;
    }
}
