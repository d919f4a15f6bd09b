/*
 * Fixed integer ids naming the bindable variables viewModel and model.
 */
package com.velrivik.marskitchenmobile.business;

public class BR {
  public static final int _all = 0;

  public static final int model = 2;

  public static final int viewModel = 1;
}
