/*
 * Button callbacks the dialogs fire; bean is an item or null.
 */
package com.velrivik.marskitchenmobile.ui.dialog;

public interface IDialogClickListener {
	public void onLeft(Object bean);

	public void onRight(Object bean);

	public void onBoth(String index, Object bean);
}
