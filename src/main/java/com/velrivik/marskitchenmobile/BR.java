/*
 * Integer ids for the bindable properties _all, viewModel and model.
 */
package com.velrivik.marskitchenmobile;

public class BR {
  public static final int _all = 0;

  public static final int model = 2;

  public static final int viewModel = 1;
}
