/*
 * A SelectEvent fixed to Menu, declaring nothing further.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.event;

import com.velrivik.business.event.SelectEvent;
import com.velrivik.datas.db.menu.Menu;

public class MenuSelectedEvent extends SelectEvent<Menu> {
}
