/*
 * A LoadEvent with its type argument fixed to Menu and no members.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.event;

import com.velrivik.business.event.LoadEvent;
import com.velrivik.datas.db.menu.Menu;

public class LoadMenuEvent extends LoadEvent<Menu> {
}
