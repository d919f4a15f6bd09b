/*
 * Load event typed to Cookbook; it adds nothing to the generic LoadEvent base.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event;

import com.velrivik.business.event.LoadEvent;
import com.velrivik.datas.db.steamer.Cookbook;

public class LoadCookbookEvent extends LoadEvent<Cookbook> {
}
