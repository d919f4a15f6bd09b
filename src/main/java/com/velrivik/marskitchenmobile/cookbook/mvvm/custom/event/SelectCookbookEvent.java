/*
 * Selection event typed to Cookbook; it adds nothing to the generic SelectEvent base.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.custom.event;

import com.velrivik.business.event.SelectEvent;
import com.velrivik.datas.db.steamer.Cookbook;

public class SelectCookbookEvent extends SelectEvent<Cookbook> {
}
