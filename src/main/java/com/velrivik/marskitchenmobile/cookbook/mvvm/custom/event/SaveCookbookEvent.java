/*
 * Save result carried by CommonEvent's success flag and status code, which AddViewModel fills in.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event;

import com.velrivik.business.event.CommonEvent;

public class SaveCookbookEvent extends CommonEvent {
}
