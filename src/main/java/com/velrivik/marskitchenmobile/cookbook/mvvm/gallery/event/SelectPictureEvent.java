package com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.event;

import com.velrivik.business.event.SelectEvent;
import com.velrivik.marskitchenmobile.cookbook.model.PictureWrapper;

/**
 * 动图选择
 */
public class SelectPictureEvent extends SelectEvent<PictureWrapper> {

}
