/*
 * Integer ids for the bindable variables that this module's layout bindings accept.
 */
package com.velrivik.marskitchenmobile.device;

public class BR {
  public static final int _all = 0;

  public static final int model = 2;

  public static final int viewModel = 1;
}
