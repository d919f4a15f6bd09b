/*
 * Integer ids for the data-binding variables, with _all as zero.
 */
package com.tb.user;

public class BR {
  public static final int _all = 0;

  public static final int model = 2;

  public static final int viewModel = 1;
}
