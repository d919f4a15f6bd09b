/*
 * Load event whose payload type is fixed to MenuEntity, with no members of its own.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.event;

import com.velrivik.business.event.LoadEvent;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.data.MenuEntity;

public class LoadCookBookEvent extends LoadEvent<MenuEntity> {
}
