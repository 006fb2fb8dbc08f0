/*
 * Integer ids for bindable property names, numbered upward alphabetically from 1; 0 means all
 * properties.
 */
package com.welbedex.common;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int data = 2;

  public static final int diagnosisEnum = 3;

  public static final int fragment = 4;

  public static final int viewModel = 5;
}
