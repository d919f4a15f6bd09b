/*
 * Integer ids for data-binding variables; _all is zero, viewModel one, model two.
 */
package com.velrivik.marskitchenmobile.maintenance;

public class BR {
  public static final int _all = 0;

  public static final int model = 2;

  public static final int viewModel = 1;
}
