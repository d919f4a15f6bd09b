package com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.event;

import com.velrivik.business.event.LoadEvent;
import com.velrivik.marskitchenmobile.cookbook.model.PictureWrapper;

/**
 * 动图加载
 */
public class LoadPictureEvent extends LoadEvent<PictureWrapper> {

}
