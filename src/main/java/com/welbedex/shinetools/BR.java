/*
 * Integer ids for data-binding variables; _all, at zero, stands for every property when change
 * notifications are sent.
 */
package com.welbedex.shinetools;

/**
 * DataBinding 编译时生成的包含常量的类
 */

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int data = 2;

  public static final int diagnosisEnum = 3;

  public static final int fragment = 4;

  public static final int viewModel = 5;
}
